// Stand-in for Minecraft's server-side player.
package net.minecraft.server.level;

import java.nio.charset.StandardCharsets;
import java.util.*;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.BossEvent;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public final List<Component> chat = new ArrayList<>();
    public final Set<BossEvent> bossBars = new LinkedHashSet<>();

    /** An offline-mode player: the UUID follows from the name. */
    public ServerPlayer(MinecraftServer server, String name) {
        super(server.m_129783_(), UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), name);
    }

    public void m_6352_(Component message, UUID sender) {
        // Stores and prints the message instead of sending Minecraft's chat packet.
        this.chat.add(message);
        System.out.println("[chat to " + this.m_7755_().getString() + "] " + message.getString());
    }
}
