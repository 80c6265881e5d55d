// Stand-in for Vault Hunters' player skill tree.
package iskallia.vault.skill.tree;

import iskallia.vault.skill.base.Skill;

import java.util.List;

public class SkillTree {
    public final List<Skill> skills;

    public SkillTree(List<Skill> skills) {
        this.skills = skills;
    }
}
