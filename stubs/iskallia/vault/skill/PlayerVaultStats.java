// Stand-in for Vault Hunters' vault stats of one player.
package iskallia.vault.skill;

public class PlayerVaultStats {
    private int vaultLevel;

    public int getVaultLevel() {
        return this.vaultLevel;
    }

    public void setVaultLevel(int vaultLevel) {
        this.vaultLevel = vaultLevel;
    }
}
