// Stand-in for Minecraft's player.
package net.minecraft.world.entity.player;

import java.util.*;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Player extends Entity {
    public AbstractContainerMenu f_36096_;
    public final List<ItemStack> dropped = new ArrayList<>();
    private final Inventory inventory = new Inventory(this);

    public Player(Level level, UUID uuid, String name) {
        super(level, uuid, name);
    }

    public Inventory m_150109_() {
        return this.inventory;
    }

    public void m_36176_(ItemStack stack, boolean traceItem) {
        // Only records the stack in dropped; Minecraft would spawn an item entity.
        this.dropped.add(stack);
    }
}
