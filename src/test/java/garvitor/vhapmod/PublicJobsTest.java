/*
 * Exercises the mod's server-side state and managers on the test host. Saved progress and unlock
 * data are written when one server stops and read by the next through a shared map that serves as
 * world storage. It also covers the AP chat mode restored per player at login, gear rarity forced
 * from a progress level, and floors on the XP and loot multipliers. DeathLink curses either go
 * into a pending count or onto the modifiers of a vault. Tests that need a server call Loader.load
 * first and stop each server they start.
 */
package garvitor.vhapmod;

import static org.junit.jupiter.api.Assertions.*;

import java.util.*;

import org.junit.jupiter.api.Test;

import iskallia.vault.core.vault.*;
import iskallia.vault.core.vault.modifier.registry.VaultModifierRegistry;
import iskallia.vault.core.vault.modifier.spi.VaultModifier;
import iskallia.vault.gear.*;
import iskallia.vault.gear.data.VaultGearData;
import iskallia.vault.gear.item.VaultGearItem;
import iskallia.vault.init.ModGearAttributes;
import iskallia.vault.world.data.ServerVaults;

import net.minecraft.nbt.*;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.*;

import garvitor.vhapmod.item.ModItems;

import standin.Loader;

class PublicJobsTest {
    /**
     * A fixed player id reused across servers, so data saved under it can be looked up by the same
     * key after a reload.
     */
    private static final UUID OTHER = UUID.randomUUID();

    /**
     * Text of the most recent message sent to the player.
     */
    private static String lastChat(ServerPlayer player) {
        return player.chat.get(player.chat.size() - 1).getString();
    }

    /**
     * One per-player entry in the shape the old save used: a random player id and a long count.
     */
    private static CompoundTag chestCount(long count) {
        CompoundTag entry = new CompoundTag();
        entry.m_128362_("PlayerId", UUID.randomUUID());
        entry.m_128356_("Count", count);
        return entry;
    }

    /**
     * A list tag with one skill name, the value shape of each unlock entry.
     */
    private static ListTag names(String name) {
        ListTag list = new ListTag();
        list.add(StringTag.m_129297_(name));
        return list;
    }

    @Test
    void savedDataRoundTripsThroughWorldStorage() throws Exception {
        Loader.load();
        Map<String, CompoundTag> disk = new HashMap<>();
        // A server started on the same map reads back what the previous one saved into it.
        MinecraftServer first = Loader.startServer(disk);
        APProgressData progress = APProgressData.get(first);
        progress.incrementQuestCount();
        progress.setChestCheckCount(OTHER, 7);
        progress.markCheckTablePurchased(44_001);
        // Two curses are queued and one is removed, so the reload must keep exactly one.
        progress.addPendingDeathLinkCurse(OTHER);
        progress.addPendingDeathLinkCurse(OTHER);
        progress.removePendingDeathLinkCurses(OTHER, 1);
        APUnlockData.get(first).addSkill(OTHER, "Dash");
        APUnlockData.get(first).setPendingSpecializationSwap("Dash", "Dash_Damage");
        // Stops the first server; by then its data must be in the map for the second server to
        // read.
        first.m_7041_();

        MinecraftServer second = Loader.startServer(disk);
        APProgressData loaded = APProgressData.get(second);
        assertEquals(1, loaded.getCompletedQuestCount());
        assertEquals(7, loaded.getChestCheckCount(OTHER));
        assertTrue(loaded.isCheckTablePurchased(44_001));
        assertEquals(1, loaded.getPendingDeathLinkCurses(OTHER));
        APUnlockData unlocks = APUnlockData.get(second);
        // A random id still sees Dash, so a skill added with addSkill is read back for any player,
        // not only the one it was added for.
        assertEquals(Set.of("Dash"), unlocks.getUnlockedSkills(UUID.randomUUID()));
        assertEquals("Dash_Damage", unlocks.consumePendingSpecializationSwap("Dash"));
        second.m_7041_();

        // An old save: no shared count, and one unlock entry whose key is not a UUID.
        CompoundTag oldProgress = new CompoundTag();
        ListTag counts = new ListTag();
        // Two per-player counts, 3 and 7, and no shared count: loading must derive the shared
        // count as the larger, 7, not the sum 10.
        counts.add(chestCount(3));
        counts.add(chestCount(7));
        oldProgress.m_128365_("ChestCheckCounts", counts);
        CompoundTag skills = new CompoundTag();
        // The key that is not a UUID must be skipped on load without losing the valid entry for
        // the fixed player.
        skills.m_128365_("not-a-uuid", names("Nova"));
        skills.m_128365_(OTHER.toString(), names("Heal"));
        CompoundTag oldUnlocks = new CompoundTag();
        oldUnlocks.m_128365_("UnlockedSkills", skills);
        // The keys name the two saved-data entries the mod reads, wrapped in a HashMap so the
        // server can also store into it.
        MinecraftServer third = Loader.startServer(new HashMap<>(Map.of("apvaulthuntersmod_progress", oldProgress, "apvaulthuntersmod_unlocks", oldUnlocks)));
        assertEquals(7, APProgressData.get(third).getSharedChestCheckCount());
        // The fixed player's set is Heal alone, so the Nova entry under the bad key adds nothing.
        assertEquals(Set.of("Heal"), APUnlockData.get(third).getUnlockedSkills(OTHER));
        third.m_7041_();
    }

    @Test
    void chatModeIsRestoredOnLogin() throws Exception {
        Loader.load();
        Map<String, CompoundTag> disk = new HashMap<>();
        MinecraftServer first = Loader.startServer(disk);
        // The player switches to AP chat on one world; the mode should come back only when that
        // world's saved data is loaded again.
        ServerPlayer player = Loader.login(first, "Hunter");
        APChatModeManager.useAPChat(player);
        first.m_7041_();

        // A fresh map has no saved mode, so the same name logs in on Minecraft chat.
        MinecraftServer fresh = Loader.startServer(new HashMap<>());
        assertFalse(APChatModeManager.isUsingAPChat(Loader.login(fresh, "Hunter").m_142081_()));
        fresh.m_7041_();

        MinecraftServer second = Loader.startServer(disk);
        ServerPlayer again = Loader.login(second, "Hunter");
        // On the first world's data the same name finds AP chat restored at login.
        assertTrue(APChatModeManager.isUsingAPChat(again.m_142081_()));
        APChatModeManager.useMinecraftChat(again);
        assertFalse(APChatModeManager.isUsingAPChat(again.m_142081_()));
        second.m_7041_();
    }

    /**
     * A minimal gear item whose only gear behavior is the fixed classification it reports, so
     * tests can make swords or jewels as needed.
     */
    private static final class Gear extends Item implements VaultGearItem {
        private final VaultGearClassification classification;

        Gear(VaultGearClassification classification) {
            super(new Item.Properties());
            this.classification = classification;
        }

        @Override
        public VaultGearClassification getClassification(ItemStack stack) {
            return this.classification;
        }
    }

    @Test
    void gearRarityFollowsProgression() throws Exception {
        Loader.load();
        // Each setProgress call returns the rarity the level maps to: -3 gives the lowest,
        // SCRAPPY, and 2 gives RARE.
        assertEquals(VaultGearRarity.SCRAPPY, APGearRarityManager.setProgress(-3));
        assertEquals(VaultGearRarity.RARE, APGearRarityManager.setProgress(2));

        ItemStack unidentified = new ItemStack(new Gear(VaultGearClassification.SWORD));
        // An unidentified stack gets the current rarity, the given item level 30 and a RARE roll
        // type; a second call on the same stack reports no change.
        assertTrue(APGearRarityManager.forceStackRarity(unidentified, 30));
        VaultGearData data = VaultGearData.read(unidentified);
        assertEquals(VaultGearRarity.RARE, data.getRarity());
        assertEquals(30, data.getItemLevel());
        assertEquals(Optional.of("Rare"), data.getFirstValue(ModGearAttributes.GEAR_ROLL_TYPE));
        assertFalse(APGearRarityManager.forceStackRarity(unidentified, 30));

        ItemStack identified = new ItemStack(new Gear(VaultGearClassification.SWORD));
        VaultGearData identifiedData = VaultGearData.read(identified);
        identifiedData.setState(VaultGearState.IDENTIFIED);
        identifiedData.write(identified);
        assertEquals(VaultGearRarity.OMEGA, APGearRarityManager.setProgress(9));
        // An identified stack gets only the rarity; no roll type is written to it.
        assertTrue(APGearRarityManager.forceStackRarity(identified));
        assertEquals(VaultGearRarity.OMEGA, VaultGearData.read(identified).getRarity());
        assertEquals(Optional.empty(), VaultGearData.read(identified).getFirstValue(ModGearAttributes.GEAR_ROLL_TYPE));

        // Jewels, non-gear stacks and null are each refused with false.
        assertFalse(APGearRarityManager.forceStackRarity(new ItemStack(new Gear(VaultGearClassification.JEWEL))));
        assertFalse(APGearRarityManager.forceStackRarity(ModItems.getBitsStack(1)));
        assertFalse(APGearRarityManager.forceStackRarity(null));
    }

    @Test
    void scalingKeepsFloorsAndTakesTheLarger() {
        // XP: with 0.05 set, passing 0.0 gives the floor 0.1, while passing 0.3 gives 0.3 as the
        // larger value.
        APScalingManager.setXpMultiplier(0.05F);
        assertEquals(0.1F, APScalingManager.getXpMultiplier(0.0F));
        assertEquals(0.3F, APScalingManager.getXpMultiplier(0.3F));
        APScalingManager.setLootMultiplier(2.0F);
        assertEquals(2.0F, APScalingManager.getLootMultiplier(1.0F));
        // Loot: with both the set and passed values at 0, the 0.5 floor applies.
        APScalingManager.setLootMultiplier(0.0F);
        assertEquals(0.5F, APScalingManager.getLootMultiplier(0.0F));
    }

    @Test
    void deathLinkCursesTheVaultOrQueuesForTheNext() throws Exception {
        Loader.load();
        MinecraftServer server = Loader.startServer(new HashMap<>());
        ServerPlayer player = Loader.login(server, "Hunter");
        // With no vault registered, the curse is queued and the chat reports the count.
        DeathLinkCurseManager.receiveDeathLink(player, "Friend");
        assertEquals("DeathLink from Friend queued a curse for your next vault (1 pending)", lastChat(player));

        Modifiers modifiers = new Modifiers();
        ServerVaults.add(player.f_19853_, new Vault().set(Vault.MODIFIERS, modifiers));
        DeathLinkCurseManager.receiveDeathLink(player);
        assertEquals("DeathLink queued a curse for your next vault (2 pending)", lastChat(player));

        // Registers the frail modifier the curses are expected to use; applying then moves both
        // pending curses onto the vault and clears the count to 0.
        VaultModifierRegistry.register(new VaultModifier<>(new ResourceLocation("the_vault", "frail"), "Frail"));
        DeathLinkCurseManager.applyPendingCurses(player);
        assertEquals(2, modifiers.getModifiers().size());
        assertEquals(0, APProgressData.get(server).getPendingDeathLinkCurses(player.m_142081_()));
        assertEquals("DeathLink cursed this vault with Frail", lastChat(player));

        // After the pending curses were applied, a new DeathLink goes straight onto the same
        // vault, and the modifiers grow from 2 to 3.
        DeathLinkCurseManager.receiveDeathLink(player, "Friend");
        assertEquals(3, modifiers.getModifiers().size());
        ServerVaults.remove(player.f_19853_);
        server.m_7041_();
    }
}
