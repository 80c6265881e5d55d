/*
 * Registers blocks, items, sounds and menus on the mod event bus, the network channel during
 * common setup and the Check Table screen during client setup. On server start it creates a fresh
 * manager and, when the config names a server, a websocket client that connects in the background;
 * on stop that client is closed and dropped. Each login loads the player's chat mode and sends
 * their unlock state. Other classes reach the manager and client through the static getters, which
 * return null before the first server start.
 */
package garvitor.vhapmod;

import java.io.IOException;
import java.io.Reader;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.network.PacketDistributor;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import garvitor.vhapmod.block.ModBlocks;
import garvitor.vhapmod.client.CheckTableScreen;
import garvitor.vhapmod.item.ModItems;
import garvitor.vhapmod.menu.ModMenus;

/**
 * Entry point: registers the mod's content and, once the server has started, connects to the
 * Archipelago server named in config/apvaulthuntersmod.properties.
 */
@Mod("apvaulthuntersmod")
public class VaultHuntersAPMod {
    private static final Logger LOGGER = LogManager.getLogger();
    private static final String CONFIG_FILE = "apvaulthuntersmod.properties";

    /**
     * Null when no server is configured and after stopping; VaultHuntersManager tests for null
     * before sending the goal.
     */
    private static APWebSocketClient apClient;
    /**
     * Replaced on every server start, so the Check Table total returns to its default until the
     * new connection reports.
     */
    private static VaultHuntersManager manager;

    public VaultHuntersAPMod() {
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        ModItems.ITEMS.register(modBus);
        ModBlocks.BLOCKS.register(modBus);
        ModSounds.SOUNDS.register(modBus);
        ModMenus.MENUS.register(modBus);
        modBus.addListener(EventPriority.NORMAL, false, FMLCommonSetupEvent.class, this::commonSetup);
        modBus.addListener(EventPriority.NORMAL, false, FMLClientSetupEvent.class, this::clientSetup);
        // Registers the @SubscribeEvent methods below on the game event bus.
        MinecraftForge.EVENT_BUS.register(this);
    }

    private void commonSetup(FMLCommonSetupEvent event) {
        ModNetwork.init();
    }

    private void clientSetup(FMLClientSetupEvent event) {
        MenuScreens.m_96206_(ModMenus.CHECK_TABLE.get(), CheckTableScreen::new);
    }

    /**
     * Without a config file or a server entry in it, no client is made and the "not connected"
     * bar stays up.
     */
    @SubscribeEvent
    public void onServerStarted(ServerStartedEvent event) {
        manager = new VaultHuntersManager();
        Path configFile = FMLPaths.CONFIGDIR.get().resolve(CONFIG_FILE);
        Properties config = new Properties();
        try (Reader reader = Files.newBufferedReader(configFile)) {
            config.load(reader);
        } catch (IOException e) {
            LOGGER.debug("Could not read {}: {}", configFile, e.toString());
        }

        String server = config.getProperty("server", "").trim();
        if (server.isEmpty()) {
            LOGGER.warn("No Archipelago server configured: set server, slot and password in {}", configFile);
            return;
        }
        // URI.create throws on a malformed server value; the slot is trimmed but the password is
        // used exactly as written.
        apClient = new APWebSocketClient(URI.create(server), config.getProperty("slot", "").trim(), config.getProperty("password", ""));
        // connect returns at once and the handshake runs on the socket's thread, so isConnected
        // stays false until Connected is handled.
        apClient.connect();
    }

    @SubscribeEvent
    public void onServerStopping(ServerStoppingEvent event) {
        if (apClient != null) {
            apClient.close();
            apClient = null;
        }
    }

    @SubscribeEvent
    public void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getPlayer() instanceof ServerPlayer player) {
            APChatModeManager.load(player);
            // Sent on every login, so the client replaces its empty default with the server's
            // unlocked set.
            ModNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), APUnlockSyncMessage.forPlayer(player));
        }
    }

    public static APWebSocketClient getAPClient() {
        return apClient;
    }

    public static VaultHuntersManager getManager() {
        return manager;
    }
}
