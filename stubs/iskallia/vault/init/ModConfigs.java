// Stand-in for Vault Hunters' loaded configs.
package iskallia.vault.init;

import iskallia.vault.config.SkillGatesConfig;
import iskallia.vault.skill.SkillGates;

import java.util.Map;

public final class ModConfigs {
    public static SkillGatesConfig SKILL_GATES = new SkillGatesConfig(new SkillGates(Map.of()));

    private ModConfigs() {
    }
}
