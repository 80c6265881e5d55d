// Stand-in for Vault Hunters' skill gate: the skills that satisfy it.
package iskallia.vault.config.skillgate;

import java.util.Set;

public class SkillGateType {
    private final Set<String> skills;

    public SkillGateType(String... skills) {
        this.skills = Set.of(skills);
    }

    public boolean allows(String skillId) {
        return this.skills.contains(skillId);
    }
}
