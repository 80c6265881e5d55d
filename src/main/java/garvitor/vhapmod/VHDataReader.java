/*
 * Reads a player's vault level from Vault Hunters' PlayerVaultStatsData, the same store the shop
 * test sets before opening the Check Table.
 */
package garvitor.vhapmod;

import iskallia.vault.world.data.PlayerVaultStatsData;

import net.minecraft.server.level.ServerPlayer;

/**
 * Reads Vault Hunters' own saved data.
 */
public final class VHDataReader {
    private VHDataReader() {
    }

    public static int getPlayerLevel(ServerPlayer player) {
        return PlayerVaultStatsData.get(player.m_20194_().m_129783_()).getVaultStats(player).getVaultLevel();
    }
}
