package garvitor.vhapmod;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.*;
import java.util.*;
import java.util.function.BooleanSupplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

import standin.*;

/**
 * The mod as the stand-in host runs it: loaded once, an integrated server reading config/ from
 * the given game folder, and the player this client plays.
 */
final class TestGame implements AutoCloseable {
    /** Each game folder keeps its world's saved data. */
    private static final Map<Path, Map<String, CompoundTag>> SAVES = new HashMap<>();
    final MinecraftServer server;
    final ServerPlayer player;

    TestGame(Path gameDir, String config) throws Exception {
        // Must be set before load and startServer, which read config/ under this folder.
        System.setProperty("standin.gameDir", gameDir.toString());
        if (config != null) {
            Files.createDirectories(gameDir.resolve("config"));
            Files.writeString(gameDir.resolve("config/apvaulthuntersmod.properties"), config);
        }
        Loader.load();
        // SAVES is keyed by folder, so a later TestGame on the same folder gets back this one's
        // data.
        this.server = Loader.startServer(SAVES.computeIfAbsent(gameDir, dir -> new HashMap<>()));
        this.player = Loader.login(this.server, "Hunter");
    }

    static String config(ArchipelagoServer archipelago, String slot) {
        // One key per line, with a trailing newline.
        return "server=ws://localhost:" + archipelago.getPort() + "\nslot=" + slot + "\n";
    }

    /**
     * Connected to the given Archipelago server as the slot Hunter.
     */
    static TestGame connected(Path gameDir, ArchipelagoServer archipelago) throws Exception {
        TestGame game = new TestGame(gameDir, config(archipelago, "Hunter"));
        game.tickUntil(() -> VaultHuntersAPMod.getAPClient().isConnected());
        return game;
    }

    static ArchipelagoServer startArchipelago() throws Exception {
        // Port 0 takes any free port. config reads the real one back through getPort.
        ArchipelagoServer archipelago = new ArchipelagoServer(0, Path.of("stubs/multiworld.json"));
        archipelago.start();
        assertTrue(archipelago.awaitStart());
        return archipelago;
    }

    /**
     * Ticks the server until the condition holds, for ten seconds at most.
     */
    void tickUntil(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            // The condition is checked before each tick, so one that already holds costs no tick.
            assertTrue(System.currentTimeMillis() < deadline, "timed out");
            this.server.tick();
            // The short sleep gives the connection time to progress between ticks.
            Thread.sleep(10);
        }
    }

    @Override
    public void close() {
        // Stopping leaves the world's data in this folder's SAVES entry.
        this.server.m_7041_();
    }
}
