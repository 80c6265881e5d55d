// Stand-in for Vault Hunters' gear kinds.
package iskallia.vault.gear;

public enum VaultGearClassification {
    SWORD, JEWEL
}
