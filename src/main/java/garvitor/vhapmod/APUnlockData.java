/*
 * Keeps, per world, the skills, talents, expertises and mods each player has unlocked, world-wide
 * global sets of each category, pending specialization swaps, and the players with AP chat mode
 * on. The tag constructor rebuilds every collection from a saved tag, and m_7176_ writes them back
 * under the same keys, so the key names and the string-list shape must stay in step between the
 * two. Getters return the union of a category's global set and the player's own set. Every
 * mutating method marks the data dirty so the game persists it, and get shares one instance
 * through the overworld's storage.
 */
package garvitor.vhapmod;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.storage.DimensionDataStorage;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Saved data that stores which skills, talents, expertises, and mods each player
 * has unlocked. This data persists across world saves.
 */
public class APUnlockData extends SavedData {

    private static final Logger LOGGER = LogManager.getLogger();
    /**
     * Name of the saved-data entry; changing it makes existing worlds start with empty data
     * because the old entry is no longer found.
     */
    private static final String DATA_NAME = "apvaulthuntersmod_unlocks";

    // Map of player UUID to their unlocked items
    private final Map<UUID, Set<String>> unlockedSkills = new HashMap<>();
    private final Map<UUID, Set<String>> unlockedTalents = new HashMap<>();
    private final Map<UUID, Set<String>> unlockedExpertises = new HashMap<>();
    private final Map<UUID, Set<String>> unlockedMods = new HashMap<>();
    /**
     * World-wide unlocks that every player's getters include; at load they also absorb every
     * per-player unlock.
     */
    private final Set<String> globalSkills = new HashSet<>();
    private final Set<String> globalTalents = new HashSet<>();
    private final Set<String> globalExpertises = new HashSet<>();
    private final Set<String> globalMods = new HashSet<>();
    /**
     * Keyed only by parent skill name, not by player, so at most one desired specialization is
     * pending per parent skill for the whole world, and a second set replaces the first.
     */
    private final Map<String, String> pendingSpecializationSwaps = new HashMap<>();
    
    // Track which players have AP chat mode enabled
    private final Set<UUID> apChatPlayers = new HashSet<>();

    /**
     * Used by get when no saved entry exists yet; all collections start empty.
     */
    public APUnlockData() {
        super();
    }

    /**
     * Each category is skipped when its key is absent, so a tag lacking some keys still loads with
     * those collections empty.
     */
    public APUnlockData(CompoundTag tag) {
        // Load unlocked skills
        if (tag.m_128441_("UnlockedSkills")) {
            CompoundTag skillsTag = tag.m_128469_("UnlockedSkills");
            loadUnlockMap(skillsTag, unlockedSkills);
        }

        // Load unlocked talents
        if (tag.m_128441_("UnlockedTalents")) {
            CompoundTag talentsTag = tag.m_128469_("UnlockedTalents");
            loadUnlockMap(talentsTag, unlockedTalents);
        }

        // Load unlocked expertises
        if (tag.m_128441_("UnlockedExpertises")) {
            CompoundTag expertisesTag = tag.m_128469_("UnlockedExpertises");
            loadUnlockMap(expertisesTag, unlockedExpertises);
        }

        // Load unlocked mods
        if (tag.m_128441_("UnlockedMods")) {
            CompoundTag modsTag = tag.m_128469_("UnlockedMods");
            loadUnlockMap(modsTag, unlockedMods);
        }

        loadUnlockSet(tag, "GlobalSkills", globalSkills);
        loadUnlockSet(tag, "GlobalTalents", globalTalents);
        loadUnlockSet(tag, "GlobalExpertises", globalExpertises);
        loadUnlockSet(tag, "GlobalMods", globalMods);

        if (tag.m_128441_("PendingSpecializationSwaps")) {
            CompoundTag swapsTag = tag.m_128469_("PendingSpecializationSwaps");
            // Each key of the swap compound is a parent skill, and its string value is the desired
            // specialization.
            for (String parentSkill : swapsTag.m_128431_()) {
                pendingSpecializationSwaps.put(parentSkill, swapsTag.m_128461_(parentSkill));
            }
        }

        // Load AP chat mode players
        if (tag.m_128441_("APChatPlayers")) {
            // A malformed UUID string is logged and skipped rather than failing the whole load.
            ListTag playersTag = tag.m_128437_("APChatPlayers", 8); // 8 = StringTag
            for (int i = 0; i < playersTag.size(); i++) {
                try {
                    apChatPlayers.add(UUID.fromString(playersTag.m_128778_(i)));
                } catch (IllegalArgumentException e) {
                    LOGGER.warn("Invalid UUID in AP chat mode data: {}", playersTag.m_128778_(i));
                }
            }
        }

        // Runs after the per-player maps are filled, so every saved player unlock also becomes
        // global: if player A had skill X saved, after a reload getUnlockedSkills for player B
        // includes X.
        mergeExistingPlayerUnlocksIntoGlobals();
        LOGGER.info("Loaded AP unlock data from disk");
    }

    /**
     * Reads one compound whose keys are player UUID strings, each holding a string list; an entry
     * with an unparseable key is logged and dropped while the others still load.
     */
    private void loadUnlockMap(CompoundTag tag, Map<UUID, Set<String>> map) {
        for (String uuidStr : tag.m_128431_()) {
            try {
                UUID uuid = UUID.fromString(uuidStr);
                ListTag list = tag.m_128437_(uuidStr, 8); // 8 = StringTag
                Set<String> set = new HashSet<>();
                for (int i = 0; i < list.size(); i++) {
                    set.add(list.m_128778_(i));
                }
                map.put(uuid, set);
            } catch (IllegalArgumentException e) {
                LOGGER.warn("Invalid UUID in unlock data: {}", uuidStr);
            }
        }
    }

    /**
     * A missing key leaves the target unchanged; type 8 asks for a list of string tags.
     */
    private void loadUnlockSet(CompoundTag tag, String key, Set<String> target) {
        if (!tag.m_128441_(key)) return;

        ListTag list = tag.m_128437_(key, 8);
        for (int i = 0; i < list.size(); i++) {
            target.add(list.m_128778_(i));
        }
    }

    private void mergeExistingPlayerUnlocksIntoGlobals() {
        unlockedSkills.values().forEach(globalSkills::addAll);
        unlockedTalents.values().forEach(globalTalents::addAll);
        unlockedExpertises.values().forEach(globalExpertises::addAll);
        unlockedMods.values().forEach(globalMods::addAll);
    }

    /**
     * Writes every collection under the keys the tag constructor reads; empty maps and sets are
     * still written as empty tags, so all keys are present after a save.
     */
    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        // Save unlocked skills
        tag.m_128365_("UnlockedSkills", saveUnlockMap(unlockedSkills));

        // Save unlocked talents
        tag.m_128365_("UnlockedTalents", saveUnlockMap(unlockedTalents));

        // Save unlocked expertises
        tag.m_128365_("UnlockedExpertises", saveUnlockMap(unlockedExpertises));

        // Save unlocked mods
        tag.m_128365_("UnlockedMods", saveUnlockMap(unlockedMods));

        tag.m_128365_("GlobalSkills", saveUnlockSet(globalSkills));
        tag.m_128365_("GlobalTalents", saveUnlockSet(globalTalents));
        tag.m_128365_("GlobalExpertises", saveUnlockSet(globalExpertises));
        tag.m_128365_("GlobalMods", saveUnlockSet(globalMods));

        CompoundTag swapsTag = new CompoundTag();
        // Each parent skill becomes one string entry, mirroring the constructor's read loop.
        pendingSpecializationSwaps.forEach(swapsTag::m_128359_);
        tag.m_128365_("PendingSpecializationSwaps", swapsTag);

        // Save AP chat mode players
        ListTag playersTag = new ListTag();
        for (UUID playerId : apChatPlayers) {
            playersTag.add(StringTag.m_129297_(playerId.toString()));
        }
        tag.m_128365_("APChatPlayers", playersTag);

        LOGGER.info("Saved AP unlock data to disk");
        return tag;
    }

    /**
     * Inverse of loadUnlockMap: one string list per player, keyed by the UUID's string form, which
     * UUID.fromString parses back on load.
     */
    private CompoundTag saveUnlockMap(Map<UUID, Set<String>> map) {
        CompoundTag tag = new CompoundTag();
        for (Map.Entry<UUID, Set<String>> entry : map.entrySet()) {
            ListTag list = new ListTag();
            for (String item : entry.getValue()) {
                list.add(StringTag.m_129297_(item));
            }
            tag.m_128365_(entry.getKey().toString(), list);
        }
        return tag;
    }

    private ListTag saveUnlockSet(Set<String> set) {
        ListTag list = new ListTag();
        for (String item : set) {
            list.add(StringTag.m_129297_(item));
        }
        return list;
    }

    // Unlock methods
    public Set<String> getUnlockedSkills(UUID playerId) {
        // Builds a new set, so callers can change it without touching stored data; a player with
        // no entry gets only the globals, and globals {A} with player set {B} give {A, B}.
        Set<String> values = new HashSet<>(globalSkills);
        values.addAll(unlockedSkills.getOrDefault(playerId, new HashSet<>()));
        return values;
    }

    public Set<String> getUnlockedTalents(UUID playerId) {
        Set<String> values = new HashSet<>(globalTalents);
        values.addAll(unlockedTalents.getOrDefault(playerId, new HashSet<>()));
        return values;
    }

    public Set<String> getUnlockedExpertises(UUID playerId) {
        Set<String> values = new HashSet<>(globalExpertises);
        values.addAll(unlockedExpertises.getOrDefault(playerId, new HashSet<>()));
        return values;
    }

    public Set<String> getUnlockedMods(UUID playerId) {
        Set<String> values = new HashSet<>(globalMods);
        values.addAll(unlockedMods.getOrDefault(playerId, new HashSet<>()));
        return values;
    }

    /**
     * Creates the player's set on the first unlock; adding a name already present changes nothing
     * but still marks the data dirty.
     */
    public void addSkill(UUID playerId, String skillName) {
        unlockedSkills.computeIfAbsent(playerId, k -> new HashSet<>()).add(skillName);
        m_77762_();
    }

    public void addGlobalSkill(String skillName) {
        globalSkills.add(skillName);
        m_77762_();
    }

    public void addTalent(UUID playerId, String talentName) {
        unlockedTalents.computeIfAbsent(playerId, k -> new HashSet<>()).add(talentName);
        m_77762_();
    }

    public void addGlobalTalent(String talentName) {
        globalTalents.add(talentName);
        m_77762_();
    }

    public void addExpertise(UUID playerId, String expertiseName) {
        unlockedExpertises.computeIfAbsent(playerId, k -> new HashSet<>()).add(expertiseName);
        m_77762_();
    }

    public void addGlobalExpertise(String expertiseName) {
        globalExpertises.add(expertiseName);
        m_77762_();
    }

    public void addMod(UUID playerId, String modName) {
        unlockedMods.computeIfAbsent(playerId, k -> new HashSet<>()).add(modName);
        m_77762_();
    }

    public void addGlobalMod(String modName) {
        globalMods.add(modName);
        m_77762_();
    }

    public void setPendingSpecializationSwap(String parentSkill, String desiredSpec) {
        pendingSpecializationSwaps.put(parentSkill, desiredSpec);
        m_77762_();
    }

    /**
     * Returns null when nothing was pending for the parent skill; only an actual removal marks the
     * data dirty, so a second call for the same skill returns null.
     */
    public String consumePendingSpecializationSwap(String parentSkill) {
        String desired = pendingSpecializationSwaps.remove(parentSkill);
        if (desired != null) {
            m_77762_();
        }
        return desired;
    }

    // AP Chat mode methods
    public void setAPChatEnabled(UUID playerId, boolean enabled) {
        if (enabled) {
            apChatPlayers.add(playerId);
        } else {
            apChatPlayers.remove(playerId);
        }
        m_77762_();
    }

    public boolean isAPChatEnabled(UUID playerId) {
        return apChatPlayers.contains(playerId);
    }

    /**
     * Whichever dimension asks, the instance comes from the overworld's storage: the first request
     * loads the saved tag through the tag constructor, or uses the no-arg constructor when no
     * entry exists, and later requests get that same instance.
     */
    public static APUnlockData get(MinecraftServer server) {
        // Always use the overworld's data storage
        DimensionDataStorage storage = server.m_129783_().m_8895_();
        return storage.m_164861_(APUnlockData::new, APUnlockData::new, DATA_NAME);
    }
}
