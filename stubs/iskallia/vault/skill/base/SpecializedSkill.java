// Stand-in for Vault Hunters' ability with specializations.
package iskallia.vault.skill.base;

import java.util.List;

public class SpecializedSkill extends Skill {
    private final List<Skill> specializations;
    private final int index;

    public SpecializedSkill(String id, String name, List<Skill> specializations, int index) {
        super(id, name);
        this.specializations = specializations;
        this.index = index;
        specializations.forEach(specialization -> specialization.setParent(this));
    }

    public Skill getSpecialization() {
        return this.specializations.get(this.index);
    }

    public int getIndex() {
        return this.index;
    }
}
