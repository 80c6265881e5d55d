// Stand-in for Vault Hunters' skill group.
package iskallia.vault.skill.base;

public class GroupedSkill extends Skill {
    private final int maxSpentLearnPoints;
    private int spentLearnPoints;

    public GroupedSkill(String id, String name, int maxSpentLearnPoints) {
        super(id, name);
        this.maxSpentLearnPoints = maxSpentLearnPoints;
    }

    public int getMaxSpentLearnPoints() {
        return this.maxSpentLearnPoints;
    }

    public boolean canLearn() {
        return this.spentLearnPoints < this.maxSpentLearnPoints;
    }

    public void learn() {
        this.spentLearnPoints++;
    }
}
