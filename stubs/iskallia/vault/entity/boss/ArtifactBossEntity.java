// Stand-in for Vault Hunters' artifact boss (the Herald).
package iskallia.vault.entity.boss;

import java.util.UUID;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ArtifactBossEntity extends Entity {
    public boolean dead;

    public ArtifactBossEntity(Level level) {
        super(level, UUID.randomUUID(), "Herald");
    }

    public void m_6667_(DamageSource source) {
        this.dead = true;
    }
}
