// Stand-in for Minecraft's server boss bar: the players it is shown to.
package net.minecraft.server.level;

import java.util.*;

import net.minecraft.network.chat.Component;
import net.minecraft.world.BossEvent;

public class ServerBossEvent extends BossEvent {
    private final Set<ServerPlayer> players = new LinkedHashSet<>();

    public ServerBossEvent(Component name, BossBarColor color, BossBarOverlay overlay) {
        super(name, color, overlay);
    }

    public void m_6543_(ServerPlayer player) {
        // Records the bar in the player's bossBars instead of sending Minecraft's packet, and
        // ignores visibility.
        if (this.players.add(player)) {
            player.bossBars.add(this);
        }
    }

    public void m_6539_(ServerPlayer player) {
        if (this.players.remove(player)) {
            player.bossBars.remove(this);
        }
    }

    public void m_7706_() {
        this.players.forEach(player -> player.bossBars.remove(this));
        this.players.clear();
    }

    public Collection<ServerPlayer> m_8324_() {
        return Collections.unmodifiableSet(this.players);
    }
}
