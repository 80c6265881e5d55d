// Stand-in for Forge's simple channel, between the two sides of this one-JVM game.
package net.minecraftforge.network.simple;

import java.util.*;
import java.util.function.*;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.*;

public class SimpleChannel {
    private final Map<Class<?>, Message<?>> byType = new HashMap<>();
    private final Map<Integer, Message<?>> byIndex = new HashMap<>();

    public <M> void registerMessage(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
        Message<M> message = new Message<>(index, encoder, decoder, handler);
        this.byType.put(type, message);
        this.byIndex.put(index, message);
    }

    public <M> void sendToServer(M message) {
        this.deliver(message, (ServerPlayer) Minecraft.m_91087_().f_91074_);
    }

    /** Reaches the client only when the target is the player this client plays. */
    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        // A message for any other player is dropped here; Forge sends it over that player's
        // connection.
        if (target.target() == Minecraft.m_91087_().f_91074_) {
            this.deliver(message, null);
        }
    }

    @SuppressWarnings("unchecked")
    private <M> void deliver(M message, ServerPlayer sender) {
        Message<M> sent = (Message<M>) this.byType.get(message.getClass());
        FriendlyByteBuf buffer = new FriendlyByteBuf();
        buffer.writeByte(sent.index());
        sent.encoder().accept(message, buffer);

        Message<Object> received = (Message<Object>) this.byIndex.get((int) buffer.readByte());
        NetworkEvent.Context context = new NetworkEvent.Context(sender);
        // The handler runs at once on the sending thread here, where Forge runs it later on the
        // receiving side's network thread.
        received.handler().accept(received.decoder().apply(buffer), () -> context);
        if (!context.getPacketHandled()) {
            System.err.println("Unhandled message " + message.getClass().getName());
        }
    }

    private record Message<M>(int index, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
    }
}
