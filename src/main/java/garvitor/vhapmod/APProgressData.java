/*
 * Server-wide progress saved with the world: quest and chest-check counts, several progression
 * indices, artifact and herald flags, kit claims, check-table locations and pending curses. The
 * CompoundTag constructor reads back exactly the keys that m_7176_ writes. get hands both
 * constructors to the level's data storage under DATA_NAME. Every mutator calls m_77762_ after
 * changing state, while the mark-style methods return false and skip it when nothing changed.
 */
package garvitor.vhapmod;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.LongTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.storage.DimensionDataStorage;

/**
 * Persistent mod progress stored for the whole server in the world's data directory.
 */
public class APProgressData extends SavedData {
    /**
     * The storage key for this data. Changing it means data saved under the old name is no longer
     * looked up.
     */
    private static final String DATA_NAME = "apvaulthuntersmod_progress";

    private int completedQuestCount = 0;
    /**
     * A long, unlike the int counters. The per-player counts in chestCheckCounts are kept
     * separately.
     */
    private long sharedChestCheckCount = 0;
    private int levelCapProgress = 0;
    private int xpScalingProgress = 0;
    private int lootScalingProgress = 0;
    private int gearRarityProgress = 0;
    private int artifactProgress = 0;
    private boolean artifactPuzzleCompleted = false;
    private boolean heraldDefeated = false;
    private final Map<UUID, Long> chestCheckCounts = new HashMap<>();
    private final Set<UUID> startingKitClaims = new HashSet<>();
    /**
     * Locations are stored as plain long ids, so set membership is by numeric value.
     */
    private final Set<Long> purchasedCheckTableLocations = new HashSet<>();
    private final Set<Long> hintedCheckTableLocations = new HashSet<>();
    /**
     * Holds counts of 1 or more. removePendingDeathLinkCurses deletes the entry when it reaches 0.
     */
    private final Map<UUID, Integer> pendingDeathLinkCurses = new HashMap<>();

    public APProgressData() {
        super();
    }

    public APProgressData(CompoundTag tag) {
        completedQuestCount = tag.m_128451_("CompletedQuestCount");
        // Presence is checked before reading. Saves without this key fall back to the per-player
        // counts below.
        boolean hasSharedChestCount = tag.m_128441_("SharedChestCheckCount");
        sharedChestCheckCount = tag.m_128454_("SharedChestCheckCount");
        levelCapProgress = tag.m_128451_("LevelCapProgress");
        xpScalingProgress = tag.m_128451_("XpScalingProgress");
        lootScalingProgress = tag.m_128451_("LootScalingProgress");
        gearRarityProgress = tag.m_128451_("GearRarityProgress");
        artifactProgress = tag.m_128451_("ArtifactProgress");
        artifactPuzzleCompleted = tag.m_128471_("ArtifactPuzzleCompleted");
        heraldDefeated = tag.m_128471_("HeraldDefeated");

        // Type 10 is the NBT compound tag type, so only compound entries are read. Entries without
        // a PlayerId are skipped.
        ListTag chestCounts = tag.m_128437_("ChestCheckCounts", 10);
        for (int i = 0; i < chestCounts.size(); i++) {
            CompoundTag entry = chestCounts.m_128728_(i);
            if (entry.m_128403_("PlayerId")) {
                chestCheckCounts.put(entry.m_128342_("PlayerId"), entry.m_128454_("Count"));
            }
        }
        // Older data migrates to the largest per-player count. For example, A at 12 and B at 30
        // gives a shared count of 30.
        if (!hasSharedChestCount) {
            for (long count : chestCheckCounts.values()) {
                sharedChestCheckCount = Math.max(sharedChestCheckCount, count);
            }
        }

        ListTag kitClaims = tag.m_128437_("StartingKitClaims", 10);
        for (int i = 0; i < kitClaims.size(); i++) {
            CompoundTag entry = kitClaims.m_128728_(i);
            if (entry.m_128403_("PlayerId")) {
                startingKitClaims.add(entry.m_128342_("PlayerId"));
            }
        }

        // Type 4 is the NBT long tag type, which is why each element can be cast to LongTag.
        ListTag purchased = tag.m_128437_("PurchasedCheckTableLocations", 4);
        for (int i = 0; i < purchased.size(); i++) {
            purchasedCheckTableLocations.add(((LongTag) purchased.get(i)).m_7046_());
        }

        ListTag hinted = tag.m_128437_("HintedCheckTableLocations", 4);
        for (int i = 0; i < hinted.size(); i++) {
            hintedCheckTableLocations.add(((LongTag) hinted.get(i)).m_7046_());
        }

        ListTag pendingCurses = tag.m_128437_("PendingDeathLinkCurses", 10);
        for (int i = 0; i < pendingCurses.size(); i++) {
            CompoundTag entry = pendingCurses.m_128728_(i);
            if (entry.m_128403_("PlayerId")) {
                // Negative saved counts are clamped to 0 on load.
                pendingDeathLinkCurses.put(entry.m_128342_("PlayerId"), Math.max(0, entry.m_128451_("Count")));
            }
        }
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        tag.m_128405_("CompletedQuestCount", completedQuestCount);
        tag.m_128356_("SharedChestCheckCount", sharedChestCheckCount);
        tag.m_128405_("LevelCapProgress", levelCapProgress);
        tag.m_128405_("XpScalingProgress", xpScalingProgress);
        tag.m_128405_("LootScalingProgress", lootScalingProgress);
        tag.m_128405_("GearRarityProgress", gearRarityProgress);
        tag.m_128405_("ArtifactProgress", artifactProgress);
        tag.m_128379_("ArtifactPuzzleCompleted", artifactPuzzleCompleted);
        tag.m_128379_("HeraldDefeated", heraldDefeated);

        ListTag chestCounts = new ListTag();
        for (Map.Entry<UUID, Long> entry : chestCheckCounts.entrySet()) {
            CompoundTag value = new CompoundTag();
            value.m_128362_("PlayerId", entry.getKey());
            value.m_128356_("Count", entry.getValue());
            chestCounts.add(value);
        }
        tag.m_128365_("ChestCheckCounts", chestCounts);

        ListTag kitClaims = new ListTag();
        for (UUID playerId : startingKitClaims) {
            CompoundTag value = new CompoundTag();
            value.m_128362_("PlayerId", playerId);
            kitClaims.add(value);
        }
        tag.m_128365_("StartingKitClaims", kitClaims);

        ListTag purchased = new ListTag();
        for (Long locationId : purchasedCheckTableLocations) {
            purchased.add(LongTag.m_128882_(locationId));
        }
        tag.m_128365_("PurchasedCheckTableLocations", purchased);

        ListTag hinted = new ListTag();
        for (Long locationId : hintedCheckTableLocations) {
            hinted.add(LongTag.m_128882_(locationId));
        }
        tag.m_128365_("HintedCheckTableLocations", hinted);

        ListTag pendingCurses = new ListTag();
        for (Map.Entry<UUID, Integer> entry : pendingDeathLinkCurses.entrySet()) {
            CompoundTag value = new CompoundTag();
            value.m_128362_("PlayerId", entry.getKey());
            value.m_128405_("Count", entry.getValue());
            pendingCurses.add(value);
        }
        tag.m_128365_("PendingDeathLinkCurses", pendingCurses);
        return tag;
    }


    /**
     * Counts up by one with no cap, and returns the new total.
     */
    public int incrementQuestCount() {
        completedQuestCount++;
        m_77762_();
        return completedQuestCount;
    }

    public int getCompletedQuestCount() {
        return completedQuestCount;
    }

    public long getSharedChestCheckCount() {
        return sharedChestCheckCount;
    }

    /**
     * Unlike the progress setters, this is stored as given, with no lower bound.
     */
    public void setSharedChestCheckCount(long count) {
        sharedChestCheckCount = count;
        m_77762_();
    }

    public int getLevelCapProgress() {
        return levelCapProgress;
    }

    public void setLevelCapProgress(int progress) {
        // Negative progress is stored as 0. The same clamp applies to the XP, loot and gear
        // setters below.
        levelCapProgress = Math.max(0, progress);
        m_77762_();
    }

    public int getXpScalingProgress() {
        return xpScalingProgress;
    }

    public void setXpScalingProgress(int progress) {
        xpScalingProgress = Math.max(0, progress);
        m_77762_();
    }

    public int getLootScalingProgress() {
        return lootScalingProgress;
    }

    public void setLootScalingProgress(int progress) {
        lootScalingProgress = Math.max(0, progress);
        m_77762_();
    }

    public int getGearRarityProgress() {
        return gearRarityProgress;
    }

    public void setGearRarityProgress(int progress) {
        gearRarityProgress = Math.max(0, progress);
        m_77762_();
    }

    public int claimNextArtifactProgress() {
        // Capped at 25. At 25 the value stays 25, but m_77762_ is still called and 25 is returned.
        artifactProgress = Math.min(25, artifactProgress + 1);
        m_77762_();
        return artifactProgress;
    }

    /**
     * Returns true only the first time, so callers can act once on completion.
     */
    public boolean markArtifactPuzzleCompleted() {
        if (artifactPuzzleCompleted) {
            return false;
        }
        artifactPuzzleCompleted = true;
        m_77762_();
        return true;
    }

    public boolean isHeraldDefeated() {
        return heraldDefeated;
    }

    public boolean markHeraldDefeated() {
        if (heraldDefeated) {
            return false;
        }
        heraldDefeated = true;
        m_77762_();
        return true;
    }

    public long getChestCheckCount(UUID playerId) {
        return chestCheckCounts.getOrDefault(playerId, 0L);
    }

    public void setChestCheckCount(UUID playerId, long count) {
        // Count is stored as given, so zero or negative values are kept.
        chestCheckCounts.put(playerId, count);
        m_77762_();
    }

    public boolean markStartingKitClaimed(UUID playerId) {
        // HashSet.add returns false for an id already present, so a repeat claim reports false and
        // does not mark a change.
        if (!startingKitClaims.add(playerId)) {
            return false;
        }
        m_77762_();
        return true;
    }

    public boolean isCheckTablePurchased(long locationId) {
        return purchasedCheckTableLocations.contains(locationId);
    }

    public boolean markCheckTablePurchased(long locationId) {
        if (!purchasedCheckTableLocations.add(locationId)) {
            return false;
        }
        m_77762_();
        return true;
    }

    public boolean hasCheckTableHint(long locationId) {
        return hintedCheckTableLocations.contains(locationId);
    }

    public boolean markCheckTableHinted(long locationId) {
        if (!hintedCheckTableLocations.add(locationId)) {
            return false;
        }
        m_77762_();
        return true;
    }

    public int addPendingDeathLinkCurse(UUID playerId) {
        // A player with no entry starts from 0, so the first curse returns 1.
        int count = pendingDeathLinkCurses.getOrDefault(playerId, 0) + 1;
        pendingDeathLinkCurses.put(playerId, count);
        m_77762_();
        return count;
    }

    public int getPendingDeathLinkCurses(UUID playerId) {
        return pendingDeathLinkCurses.getOrDefault(playerId, 0);
    }

    public void removePendingDeathLinkCurses(UUID playerId, int count) {
        // With 3 pending, removing 5 leaves 0 and removes the entry. Removing -2 is treated as 0,
        // which keeps 3 and skips m_77762_.
        int remaining = Math.max(0, getPendingDeathLinkCurses(playerId) - Math.max(0, count));
        if (remaining == 0) {
            pendingDeathLinkCurses.remove(playerId);
        } else {
            pendingDeathLinkCurses.put(playerId, remaining);
        }
        if (count > 0) {
            m_77762_();
        }
    }

    /**
     * The CompoundTag constructor loads existing data and the no-argument one creates fresh data.
     * The storage comes from the level returned by m_129783_, so all callers share one instance
     * per server.
     */
    public static APProgressData get(MinecraftServer server) {
        DimensionDataStorage storage = server.m_129783_().m_8895_();
        return storage.m_164861_(
                APProgressData::new,
                APProgressData::new,
                DATA_NAME
        );
    }
}
