// Stand-in for Minecraft's list of online players.
package net.minecraft.server.players;

import java.util.*;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.server.level.ServerPlayer;

public class PlayerList {
    private final List<ServerPlayer> players = new CopyOnWriteArrayList<>();

    public List<ServerPlayer> m_11314_() {
        return this.players;
    }

    public ServerPlayer m_11259_(UUID id) {
        return this.players.stream().filter(player -> player.m_142081_().equals(id)).findFirst().orElse(null);
    }
}
