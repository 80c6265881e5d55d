// Stand-in for Vault Hunters' skill gates config.
package iskallia.vault.config;

import iskallia.vault.skill.SkillGates;

public class SkillGatesConfig {
    private final SkillGates gates;

    public SkillGatesConfig(SkillGates gates) {
        this.gates = gates;
    }

    public SkillGates getGates() {
        return this.gates;
    }
}
