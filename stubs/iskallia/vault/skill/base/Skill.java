// Stand-in for Vault Hunters' skill tree node.
package iskallia.vault.skill.base;

public class Skill {
    private final String id;
    private final String name;
    private Skill parent;
    private boolean unlocked;

    public Skill(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    public Skill getParent() {
        return this.parent;
    }

    public void setParent(Skill parent) {
        this.parent = parent;
    }

    public boolean isUnlocked() {
        return this.unlocked;
    }

    public void setUnlocked(boolean unlocked) {
        this.unlocked = unlocked;
    }
}
