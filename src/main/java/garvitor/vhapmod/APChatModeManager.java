/*
 * Tracks which players use AP chat. It keeps an in-memory set of their ids in step with the
 * per-player flag stored through APUnlockData. useAPChat and useMinecraftChat write to both
 * places. load copies the stored flag back into the set, so isUsingAPChat only reflects saved
 * choices for players that load has already run for.
 */
package garvitor.vhapmod;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;

public final class APChatModeManager {
    /**
     * Static and shared by every player; it starts empty and is filled only by these methods.
     */
    private static final Set<UUID> AP_CHAT_PLAYERS = new HashSet<>();

    private APChatModeManager() {
    }

    public static void useAPChat(ServerPlayer player) {
        UUID id = player.m_142081_();
        AP_CHAT_PLAYERS.add(id);
        APUnlockData.get(player.m_20194_()).setAPChatEnabled(id, true);
    }

    public static void useMinecraftChat(ServerPlayer player) {
        UUID id = player.m_142081_();
        AP_CHAT_PLAYERS.remove(id);
        APUnlockData.get(player.m_20194_()).setAPChatEnabled(id, false);
    }

    public static boolean isUsingAPChat(UUID id) {
        return AP_CHAT_PLAYERS.contains(id);
    }

    public static boolean load(ServerPlayer player) {
        boolean enabled = APUnlockData.get(player.m_20194_()).isAPChatEnabled(player.m_142081_());
        if (enabled) {
            AP_CHAT_PLAYERS.add(player.m_142081_());
        } else {
            AP_CHAT_PLAYERS.remove(player.m_142081_());
        }
        return enabled;
    }
}
