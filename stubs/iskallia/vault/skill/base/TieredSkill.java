// Stand-in for Vault Hunters' tiered (levelled) skill, learnable from a vault level.
package iskallia.vault.skill.base;

public class TieredSkill extends Skill {
    private final int unlockLevel;

    public TieredSkill(String id, String name, int unlockLevel) {
        super(id, name);
        this.unlockLevel = unlockLevel;
    }

    public int getUnlockLevel() {
        return this.unlockLevel;
    }
}
