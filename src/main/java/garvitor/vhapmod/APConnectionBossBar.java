/*
 * While the AP client is missing or not connected, a red boss bar reading NOT CONNECTED TO AP is
 * kept on every online player, checked once per server tick. A single static bar is shared. Each
 * tick either takes it down, or adds all listed players and drops entries the server no longer
 * lists.
 */
package garvitor.vhapmod;

import java.util.ArrayList;

import net.minecraft.network.chat.TextComponent;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.BossEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.server.ServerLifecycleHooks;

@Mod.EventBusSubscriber(modid = "apvaulthuntersmod")
public final class APConnectionBossBar {
    private static final ServerBossEvent NOT_CONNECTED_BAR =
            new ServerBossEvent(new TextComponent("NOT CONNECTED TO AP"), BossEvent.BossBarColor.RED, BossEvent.BossBarOverlay.PROGRESS);

    static {
        NOT_CONNECTED_BAR.m_142711_(1.0f);
    }

    private APConnectionBossBar() {
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Only the END phase runs, so the work happens once per tick rather than twice.
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        APWebSocketClient client = VaultHuntersAPMod.getAPClient();
        boolean show = client == null || !client.isConnected();
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server == null) {
            return;
        }
        // In the connected case it returns here, so the player loops below run only while the bar
        // should show.
        if (!show) {
            NOT_CONNECTED_BAR.m_7706_();
            return;
        }

        // This runs every tick for all listed players.
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            NOT_CONNECTED_BAR.m_6543_(player);
        }
        // Walks a copy of the bar's player set because m_6539_ is called inside the loop. A player
        // whose id the server's list no longer finds is passed to it.
        for (ServerPlayer player : new ArrayList<>(NOT_CONNECTED_BAR.m_8324_())) {
            if (server.m_6846_().m_11259_(player.m_142081_()) == null) {
                NOT_CONNECTED_BAR.m_6539_(player);
            }
        }
    }
}
