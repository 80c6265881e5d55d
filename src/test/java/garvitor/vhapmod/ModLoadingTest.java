/*
 * Starts a game in an empty temporary folder and checks what mod loading registered: the bits
 * item, the check table block and its block item, the gain sound, the check table menu type and
 * the network channel. It also checks the bits item's display name, creative tab, tab icon and
 * first tooltip line. Then, with no config written, one server tick leaves no Archipelago client,
 * and the player's only boss bar is the "not connected" one.
 */
package garvitor.vhapmod;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import java.util.*;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.*;
import net.minecraftforge.registries.ForgeRegistries;

import garvitor.vhapmod.block.*;
import garvitor.vhapmod.item.*;
import garvitor.vhapmod.menu.*;

class ModLoadingTest {
    private static ResourceLocation id(String path) {
        return new ResourceLocation("apvaulthuntersmod", path);
    }

    @Test
    void loadingFillsRegistriesAndChannelAndShowsNotConnectedBar(@TempDir Path gameDir) throws Exception {
        // Passing null writes no config file, which is what leaves the client unset after the tick
        // below.
        try (TestGame game = new TestGame(gameDir, null)) {
            Item bits = ForgeRegistries.ITEMS.getValue(id("archipela_bits"));
            assertInstanceOf(ArchipelaBitsItem.class, bits);
            assertEquals("Archipela-bits", bits.m_7626_(new ItemStack(bits)).getString());
            assertEquals(ModCreativeModeTab.TAB, bits.m_41471_());
            assertEquals(bits, ModCreativeModeTab.TAB.m_6976_().m_41720_());
            List<Component> tooltip = new ArrayList<>();
            bits.m_7373_(new ItemStack(bits), null, tooltip, null);
            assertEquals("Currency for the Check Table", tooltip.get(0).getString());

            assertInstanceOf(CheckTableBlock.class, ForgeRegistries.BLOCKS.getValue(id("check_table")));
            assertInstanceOf(BlockItem.class, ForgeRegistries.ITEMS.getValue(id("check_table")));
            assertNotNull(ForgeRegistries.SOUND_EVENTS.getValue(id("archipela_bits_gain")));
            assertEquals(ModMenus.CHECK_TABLE.get(), ForgeRegistries.CONTAINERS.getValue(id("check_table")));
            assertNotNull(ModNetwork.CHANNEL);

            // No config file: no client, so the bar stays up.
            game.server.tick();
            assertNull(VaultHuntersAPMod.getAPClient());
            assertEquals(List.of("NOT CONNECTED TO AP"), game.player.bossBars.stream().map(bar -> bar.m_18861_().getString()).toList());
        }
    }
}
