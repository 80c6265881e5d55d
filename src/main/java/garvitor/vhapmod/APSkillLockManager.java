package garvitor.vhapmod;

import java.util.Set;

import net.minecraft.server.level.ServerPlayer;

/**
 * Which skills Archipelago has unlocked: on the server from APUnlockData, on the client from the
 * last APUnlockSyncMessage.
 */
public final class APSkillLockManager {
    /**
     * Replaced whole and never changed in place, so a reader on any thread sees one complete set.
     * It stays empty until the first sync arrives.
     */
    private static volatile Set<String> clientUnlockedSkills = Set.of();
    /**
     * False until the first sync, so specializations are not shown locked before the server says
     * so.
     */
    private static volatile boolean clientSpecializationsLocked = false;

    private APSkillLockManager() {
    }

    /**
     * Tells the player nothing; callers send their own message.
     */
    public static boolean isSkillUnlockedSilent(ServerPlayer player, String skillName) {
        return APUnlockData.get(player.m_20194_()).getUnlockedSkills(player.m_142081_()).contains(skillName);
    }

    public static boolean isSkillUnlockedClient(String skillName) {
        return clientUnlockedSkills.contains(skillName);
    }

    public static boolean areSpecializationsLockedClient() {
        return clientSpecializationsLocked;
    }

    /**
     * Set.copyOf gives an unmodifiable copy, so later changes to the caller's set do not reach the
     * client state. It throws on a null element.
     */
    static void applySync(Set<String> unlockedSkills, boolean specializationsLocked) {
        clientUnlockedSkills = Set.copyOf(unlockedSkills);
        clientSpecializationsLocked = specializationsLocked;
    }
}
