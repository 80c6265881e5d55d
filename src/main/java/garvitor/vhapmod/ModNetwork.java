/*
 * Creates the mod's network channel and registers its two message types; init must run before
 * CHANNEL is used, since the field stays null until then.
 */
package garvitor.vhapmod;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

import garvitor.vhapmod.network.CheckTableSelectSphereMessage;

public class ModNetwork {
    private static final String PROTOCOL_VERSION = "1";

    public static SimpleChannel CHANNEL;

    public static void init() {
        // Both sides must report exactly the version string "1", or the connection is refused.
        CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("apvaulthuntersmod", "main"),
            () -> PROTOCOL_VERSION,
            PROTOCOL_VERSION::equals,
            PROTOCOL_VERSION::equals
        );

        // Message IDs follow registration order (0, then 1), so client and server must register
        // the same messages in the same order, and new messages belong at the end.
        int id = 0;
        CHANNEL.registerMessage(
            id++,
            APUnlockSyncMessage.class,
            APUnlockSyncMessage::encode,
            APUnlockSyncMessage::decode,
            APUnlockSyncMessage::handle
        );
        CHANNEL.registerMessage(
            id++,
            CheckTableSelectSphereMessage.class,
            CheckTableSelectSphereMessage::encode,
            CheckTableSelectSphereMessage::decode,
            CheckTableSelectSphereMessage::handle
        );
    }
}
