// Stand-in for Vault Hunters' saved vault stats of every player.
package iskallia.vault.world.data;

import iskallia.vault.skill.PlayerVaultStats;

import java.util.*;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.saveddata.SavedData;

public class PlayerVaultStatsData extends SavedData {
    private final Map<UUID, PlayerVaultStats> playerMap = new HashMap<>();

    public static PlayerVaultStatsData get(ServerLevel level) {
        return level.m_8895_().m_164861_(PlayerVaultStatsData::load, PlayerVaultStatsData::new, "the_vault_PlayerVaultLevels");
    }

    private static PlayerVaultStatsData load(CompoundTag tag) {
        PlayerVaultStatsData data = new PlayerVaultStatsData();
        tag.m_128431_().forEach(id -> data.playerMap.computeIfAbsent(UUID.fromString(id), key -> new PlayerVaultStats()).setVaultLevel(tag.m_128451_(id)));
        return data;
    }

    public PlayerVaultStats getVaultStats(Player player) {
        this.m_77762_();
        return this.playerMap.computeIfAbsent(player.m_142081_(), id -> new PlayerVaultStats());
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        this.playerMap.forEach((id, stats) -> tag.m_128405_(id.toString(), stats.getVaultLevel()));
        return tag;
    }
}
