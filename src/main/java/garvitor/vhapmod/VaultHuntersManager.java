package garvitor.vhapmod;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.TextComponent;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

/**
 * Server-side progress events: the Check Table's size and the two milestones reported to
 * Archipelago.
 */
public class VaultHuntersManager {
    /**
     * 100 until the Archipelago client reports how many Check Table locations the slot has.
     */
    private volatile int totalChestChecks = 100;

    /**
     * Written from the socket thread by APWebSocketClient.onConnected and read on the server
     * thread, hence volatile.
     */
    public int getTotalChestChecks() {
        return this.totalChestChecks;
    }

    public void setTotalChestChecks(int totalChestChecks) {
        this.totalChestChecks = totalChestChecks;
    }

    /**
     * Only the first completion on this world is announced.
     */
    public void onArtifactPuzzleCompleted(ServerPlayer player) {
        if (APProgressData.get(player.m_20194_()).markArtifactPuzzleCompleted()) {
            this.announce(player.m_20194_(), player.m_7755_().getString() + " completed the artifact puzzle!");
        }
    }

    /**
     * The first Herald kill on this world completes the goal; sent now if connected, else on connect.
     */
    public void onHeraldDefeated(ServerPlayer player) {
        // The mark is saved first. If not connected, the goal goes out from onConnected on the
        // next connection.
        if (!APProgressData.get(player.m_20194_()).markHeraldDefeated()) {
            return;
        }
        this.announce(player.m_20194_(), player.m_7755_().getString() + " defeated the Herald!");
        APWebSocketClient client = VaultHuntersAPMod.getAPClient();
        if (client != null && client.isConnected()) {
            client.sendGoalComplete();
        }
    }

    private void announce(MinecraftServer server, String message) {
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            // Every online player gets the same line in gold.
            player.m_6352_(new TextComponent(message).m_130940_(ChatFormatting.GOLD), player.m_142081_());
        }
    }
}
