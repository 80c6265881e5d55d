// Stand-in for Vault Hunters' gear rarities.
package iskallia.vault.gear;

public enum VaultGearRarity {
    SCRAPPY, COMMON, RARE, EPIC, OMEGA
}
