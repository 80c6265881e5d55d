// Stand-in for Forge's network hooks.
package net.minecraftforge.network;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.inventory.AbstractContainerMenu;

public final class NetworkHooks {
    private static int nextContainerId = 1;

    private NetworkHooks() {
    }

    /**
     * The client screen shows the server's menu itself: in this one-JVM game they are the same
     * player.
     */
    public static void openGui(ServerPlayer player, MenuProvider provider) {
        // Ids count up across all players in this stub; Forge uses each player's own counter.
        AbstractContainerMenu menu = provider.m_7208_(nextContainerId++, player.m_150109_(), player);
        player.f_36096_ = menu;
        Minecraft client = Minecraft.m_91087_();
        if (client.f_91074_ == player) {
            client.m_91152_(MenuScreens.create(menu, player.m_150109_(), provider.m_5446_()));
        }
    }
}
