// Stand-in for Minecraft's damage source: who dealt it.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

public class DamageSource {
    private final Entity entity;

    private DamageSource(Entity entity) {
        this.entity = entity;
    }

    public static DamageSource m_19344_(Player player) {
        return new DamageSource(player);
    }

    public Entity m_7639_() {
        return this.entity;
    }
}
