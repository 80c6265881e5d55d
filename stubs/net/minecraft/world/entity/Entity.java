// Stand-in for Minecraft's entity: id, name, world and position.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.network.chat.*;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;

public class Entity {
    public Level f_19853_;
    private final UUID uuid;
    private final String name;

    public Entity(Level level, UUID uuid, String name) {
        this.f_19853_ = level;
        this.uuid = uuid;
        this.name = name;
    }

    public UUID m_142081_() {
        return this.uuid;
    }

    public Component m_7755_() {
        return new TextComponent(this.name);
    }

    public MinecraftServer m_20194_() {
        return this.f_19853_.m_142572_();
    }

    /**
     * Every entity sits at 0, 64, 0 here; Minecraft returns its real position.
     */
    public double m_20185_() {
        return 0.0D;
    }

    public double m_20186_() {
        return 64.0D;
    }

    public double m_20189_() {
        return 0.0D;
    }
}
