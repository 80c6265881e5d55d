// Stand-in for Vault Hunters' gear attribute.
package iskallia.vault.gear.attribute;

public record VaultGearAttribute<T>(String name) {
}
