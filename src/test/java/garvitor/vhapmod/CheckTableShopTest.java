/*
 * Exercises the Check Table shop end to end: opening it through the block at a given vault level,
 * showing scouted names, tooltips and lore, charging and paying bits, and sending bought checks.
 * It also checks that a purchase and a Herald kill made with no Archipelago connection are sent
 * after a later connection in the same game directory. The last test checks that the sphere
 * buttons and the server clamp keep the selection within the unlocked spheres.
 */
package garvitor.vhapmod;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import iskallia.vault.entity.boss.ArtifactBossEntity;
import iskallia.vault.world.data.PlayerVaultStatsData;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.inventory.ClickType;

import garvitor.vhapmod.block.ModBlocks;
import garvitor.vhapmod.client.CheckTableScreen;
import garvitor.vhapmod.item.ModItems;
import garvitor.vhapmod.menu.CheckTableMenu;

import com.mojang.blaze3d.vertex.PoseStack;

import standin.ArchipelagoServer;

class CheckTableShopTest {
    /**
     * The vault level is set before the block is used, since it decides how many spheres the
     * opened menu unlocks; the block's use method reads none of the null state, position or hit.
     */
    private static CheckTableMenu openShop(TestGame game, int vaultLevel) {
        PlayerVaultStatsData.get(game.server.m_129783_()).getVaultStats(game.player).setVaultLevel(vaultLevel);
        ModBlocks.CHECK_TABLE.get().m_6227_(null, game.player.f_19853_, null, game.player, InteractionHand.MAIN_HAND, null);
        return (CheckTableMenu) game.player.f_36096_;
    }

    private static int bits(TestGame game) {
        // Sums bits across every inventory slot, so split stacks count together.
        int count = 0;
        for (int i = 0; i < game.player.m_150109_().m_6643_(); i++) {
            if (game.player.m_150109_().m_8020_(i).m_150930_(ModItems.ARCHIPELA_BITS.get())) {
                count += game.player.m_150109_().m_8020_(i).m_41613_();
            }
        }
        return count;
    }

    private static String lastChat(TestGame game) {
        return game.player.chat.get(game.player.chat.size() - 1).getString();
    }

    @Test
    void buyingPricesByFlagsPaysForTrapsAndChargesOnce(@TempDir Path gameDir) throws Exception {
        ArchipelagoServer archipelago = TestGame.startArchipelago();
        try (TestGame game = TestGame.connected(gameDir, archipelago)) {
            CheckTableMenu menu = openShop(game, 12);
            // Waits until slot 4's scout answer has arrived before reading names.
            game.tickUntil(() -> menu.f_38839_.get(4).m_7993_().m_41786_().getString().equals("Lucky Penny"));
            CheckTableScreen screen = (CheckTableScreen) Minecraft.m_91087_().f_91080_;
            screen.m_6575_(176, 210);
            screen.m_6305_(new PoseStack(), 0, 0, 0.0F);
            // The second render, with the mouse over slot 1, must leave that slot's stack as the
            // only tooltip.
            screen.m_6305_(new PoseStack(), 30, 20, 0.0F);
            assertEquals(List.of(menu.f_38839_.get(1).m_7993_()), AbstractContainerScreen.TOOLTIPS);
            assertEquals("Button Activation", AbstractContainerScreen.TOOLTIPS.get(0).m_41786_().getString());
            ListTag lore = AbstractContainerScreen.TOOLTIPS.get(0).m_41784_().m_128469_("display").m_128437_("Lore", 8);
            assertTrue(lore.m_128778_(0).contains("Costs 25 Archipela-bits") && lore.m_128778_(1).contains("For Friend"));
            // 30 bits, from which each purchase below is traced.
            game.player.m_150109_().m_36054_(ModItems.getBitsStack(30));

            menu.m_150399_(0, 0, ClickType.PICKUP, game.player);
            // Slot 0 costs 10, leaving 20, and the slot empties once bought.
            assertEquals(20, bits(game));
            assertTrue(menu.f_38839_.get(0).m_7993_().m_41619_());
            game.tickUntil(() -> archipelago.checkedLocations("Hunter").contains(44_000L));

            menu.m_150399_(0, 0, ClickType.PICKUP, game.player);
            // Clicking the emptied slot again charges nothing.
            assertEquals(20, bits(game));

            menu.m_150399_(2, 0, ClickType.PICKUP, game.player);
            // Slot 2 costs 16, leaving 4.
            assertEquals(4, bits(game));

            menu.m_150399_(1, 0, ClickType.PICKUP, game.player);
            assertEquals(4, bits(game));
            // Slot 1 costs 25, more than the 4 held, so nothing is taken and the shortfall is
            // reported.
            assertEquals("Need 25 Archipela-bits", lastChat(game));

            menu.m_150399_(3, 0, ClickType.PICKUP, game.player);
            // Slot 3 is a trap paying 16, bringing 4 up to 20 and playing the gain sound.
            assertEquals(20, bits(game));
            assertTrue(game.player.f_19853_.playedSounds.contains(ModSounds.ARCHIPELA_BITS_GAIN.get()));
        } finally {
            archipelago.stop();
        }
    }

    @Test
    void offlineBuyAndHeraldKillAreSentOnceConnected(@TempDir Path gameDir) throws Exception {
        try (TestGame game = new TestGame(gameDir, null)) {
            CheckTableMenu menu = openShop(game, 1);
            game.player.m_150109_().m_36054_(ModItems.getBitsStack(10));
            menu.m_150399_(0, 0, ClickType.PICKUP, game.player);
            // With no config there is no client, so the purchase is recorded and the player is
            // told it is unsent; the Herald kill after it is recorded the same way.
            assertEquals("Check Table slot bought, but AP is not connected", lastChat(game));
            new ArtifactBossEntity(game.player.f_19853_).m_6667_(DamageSource.m_19344_(game.player));
        }
        ArchipelagoServer archipelago = TestGame.startArchipelago();
        // Reconnecting in the same directory finds that progress, and Connected replays both the
        // check for location 44000 and the goal.
        try (TestGame game = TestGame.connected(gameDir, archipelago)) {
            game.tickUntil(() -> archipelago.goalReached("Hunter") && archipelago.checkedLocations("Hunter").contains(44_000L));
        } finally {
            archipelago.stop();
        }
    }

    @Test
    void sphereButtonsStayWithinUnlockedSpheres(@TempDir Path gameDir) throws Exception {
        ArchipelagoServer archipelago = TestGame.startArchipelago();
        try (TestGame game = TestGame.connected(gameDir, archipelago)) {
            CheckTableMenu menu = openShop(game, 1);
            CheckTableScreen screen = (CheckTableScreen) Minecraft.m_91087_().f_91080_;
            Runnable next = () -> {
                screen.m_6305_(new PoseStack(), 0, 0, 0.0F);
                screen.f_169369_.get(1).m_5691_();
            };

            // At level 1 only one sphere is unlocked, so the selection stays 0 after pressing
            // next.
            next.run();
            assertEquals(0, menu.getSelectedSphere());
            PlayerVaultStatsData.get(game.server.m_129783_()).getVaultStats(game.player).setVaultLevel(12);
            // Asking for sphere 5 with two unlocked clamps to the last one, index 1.
            menu.setSelectedSphere(5);
            assertEquals(1, menu.getSelectedSphere());
            screen.m_6305_(new PoseStack(), 0, 0, 0.0F);
            assertTrue(Font.DRAWN.contains("Sphere 2 / 2"));
            // Sphere 2 holds a single location, so only the first of the 25 grid slots is filled.
            assertFalse(menu.f_38839_.get(0).m_7993_().m_41619_());
            assertTrue(menu.f_38839_.stream().skip(1).limit(24).allMatch(slot -> slot.m_7993_().m_41619_()));
            // Previous steps back to sphere 0.
            screen.f_169369_.get(0).m_5691_();
            assertEquals(0, menu.getSelectedSphere());
        } finally {
            archipelago.stop();
        }
    }
}
