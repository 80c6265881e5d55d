/*
 * Runs each test against a fresh ArchipelagoServer, started before and stopped after it, with
 * TestGame hosting the world. The tests check the Check Table count after connecting and that a
 * refused slot leaves the client disconnected with its boss bar. They also check that the Herald
 * goal and the artifact puzzle announcement each happen only once.
 */
package garvitor.vhapmod;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;

import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;

import iskallia.vault.block.entity.ArtifactProjectorTileEntity;
import iskallia.vault.entity.boss.ArtifactBossEntity;

import net.minecraft.world.damagesource.DamageSource;

import standin.ArchipelagoServer;

class ArchipelagoConnectionTest {
    private ArchipelagoServer archipelago;

    @BeforeEach
    void startArchipelago() throws Exception {
        this.archipelago = TestGame.startArchipelago();
    }

    @AfterEach
    void stopArchipelago() throws Exception {
        this.archipelago.stop();
    }

    /**
     * Counts chat lines containing the text, so a repeated announcement shows as a count above
     * one.
     */
    private static long chatLines(TestGame game, String text) {
        return game.player.chat.stream().filter(line -> line.getString().contains(text)).count();
    }

    @Test
    void connectsAndCountsTheSlotsChecks(@TempDir Path gameDir) throws Exception {
        try (TestGame game = TestGame.connected(gameDir, this.archipelago)) {
            game.server.tick();
            assertTrue(game.player.bossBars.isEmpty());
            assertEquals(26, VaultHuntersAPMod.getManager().getTotalChestChecks());
        }
    }

    @Test
    void refusedSlotLeavesBarUp(@TempDir Path gameDir) throws Exception {
        try (TestGame game = new TestGame(gameDir, TestGame.config(this.archipelago, "Nobody"))) {
            // Ticks for a full second so the refusal has time to arrive before the connection
            // state is checked.
            long end = System.currentTimeMillis() + 1_000;
            while (System.currentTimeMillis() < end) {
                game.server.tick();
                Thread.sleep(10);
            }
            assertFalse(VaultHuntersAPMod.getAPClient().isConnected());
            assertEquals(1, game.player.bossBars.size());
        }
    }

    @Test
    void heraldKillSendsGoalOnceAndArtifactPuzzleIsAnnouncedOnce(@TempDir Path gameDir) throws Exception {
        try (TestGame game = TestGame.connected(gameDir, this.archipelago)) {

            new ArtifactBossEntity(game.player.f_19853_).m_6667_(DamageSource.m_19344_(game.player));
            game.tickUntil(() -> this.archipelago.goalReached("Hunter"));
            // This second kill comes after the goal was reached and must add no second chat line.
            new ArtifactBossEntity(game.player.f_19853_).m_6667_(DamageSource.m_19344_(game.player));
            assertEquals(1, chatLines(game, "defeated the Herald"));

            ArtifactProjectorTileEntity projector = new ArtifactProjectorTileEntity();
            projector.consume(game.player);
            // A projector that has not completed announces nothing; once completed is set, two
            // consumes announce only once.
            assertEquals(0, chatLines(game, "completed the artifact puzzle"));
            projector.completed = true;
            projector.consume(game.player);
            projector.consume(game.player);
            assertEquals(1, chatLines(game, "completed the artifact puzzle"));
        }
    }
}
