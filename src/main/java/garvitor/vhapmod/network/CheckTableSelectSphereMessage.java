package garvitor.vhapmod.network;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

import garvitor.vhapmod.menu.CheckTableMenu;

/**
 * Client to server: the Check Table sphere the player wants to see. The menu clamps it.
 */
public class CheckTableSelectSphereMessage {
    private final int sphere;

    public CheckTableSelectSphereMessage(int sphere) {
        this.sphere = sphere;
    }

    public static void encode(CheckTableSelectSphereMessage message, FriendlyByteBuf buffer) {
        // The wanted index is sent as it is, even out of range. decode reads back the same single
        // int.
        buffer.writeInt(message.sphere);
    }

    public static CheckTableSelectSphereMessage decode(FriendlyByteBuf buffer) {
        return new CheckTableSelectSphereMessage(buffer.readInt());
    }

    /**
     * Ignored unless the sender has a Check Table open.
     */
    public static void handle(CheckTableSelectSphereMessage message, Supplier<NetworkEvent.Context> context) {
        context.get().enqueueWork(() -> {
            // Read inside the queued task on the server thread, where the open menu is checked.
            ServerPlayer player = context.get().getSender();
            if (player != null && player.f_36096_ instanceof CheckTableMenu menu) {
                menu.setSelectedSphere(message.sphere);
            }
        });
        context.get().setPacketHandled(true);
    }
}
