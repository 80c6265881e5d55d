// Stand-in for Vault Hunters' vault level bar: the client's vault level.
package iskallia.vault.client.gui.overlay;

public final class VaultBarOverlay {
    public static int vaultLevel;

    private VaultBarOverlay() {
    }
}
