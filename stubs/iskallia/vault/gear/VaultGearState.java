// Stand-in for Vault Hunters' gear identification states.
package iskallia.vault.gear;

public enum VaultGearState {
    UNIDENTIFIED, IDENTIFIED
}
