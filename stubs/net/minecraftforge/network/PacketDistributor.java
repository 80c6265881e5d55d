// Stand-in for Forge's packet targets.
package net.minecraftforge.network;

import java.util.function.Supplier;

import net.minecraft.server.level.ServerPlayer;

public final class PacketDistributor<T> {
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>();

    private PacketDistributor() {
    }

    public PacketTarget with(Supplier<T> target) {
        // The supplier is called at once here, while Forge calls it only when the packet is sent.
        return new PacketTarget(target.get());
    }

    public record PacketTarget(Object target) {
    }
}
