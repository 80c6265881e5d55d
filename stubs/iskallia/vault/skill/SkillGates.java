// Stand-in for Vault Hunters' skill gates.
package iskallia.vault.skill;

import iskallia.vault.config.skillgate.SkillGateType;
import iskallia.vault.skill.base.Skill;
import iskallia.vault.skill.tree.SkillTree;

import java.util.*;

public class SkillGates {
    private final Map<String, Entry> entries;

    public SkillGates(Map<String, Entry> entries) {
        this.entries = entries;
    }

    /** Locked while a dependency has no unlocked skill, or an excluding skill is unlocked. */
    public boolean isLocked(String skillId, SkillTree tree) {
        Entry entry = this.entries.get(skillId);
        if (entry == null) {
            return false;
        }
        List<String> unlocked = tree.skills.stream().filter(Skill::isUnlocked).map(Skill::getId).toList();
        return entry.dependsOn.stream().anyMatch(gate -> unlocked.stream().noneMatch(gate::allows))
            || entry.lockedBy.stream().anyMatch(unlocked::contains);
    }

    public List<String> getLockedBySkills(String skillId) {
        Entry entry = this.entries.get(skillId);
        return entry == null ? List.of() : entry.lockedBy;
    }

    public List<String> getLockedByAbilities(String skillId) {
        return this.getLockedBySkills(skillId);
    }

    public static class Entry {
        private final List<SkillGateType> dependsOn;
        private final List<String> lockedBy;

        public Entry(List<SkillGateType> dependsOn, List<String> lockedBy) {
            this.dependsOn = dependsOn;
            this.lockedBy = lockedBy;
        }
    }
}
