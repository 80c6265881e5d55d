// Stand-in for Minecraft's player inventory: 36 slots, hotbar first.
package net.minecraft.world.entity.player;

import java.util.*;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
    public final Player f_35978_;
    private final List<ItemStack> items = new ArrayList<>(Collections.nCopies(36, ItemStack.f_41583_));
    private int timesChanged;

    public Inventory(Player player) {
        this.f_35978_ = player;
    }

    @Override
    public int m_6643_() {
        return this.items.size();
    }

    @Override
    public ItemStack m_8020_(int slot) {
        return this.items.get(slot);
    }

    @Override
    public void m_6836_(int slot, ItemStack stack) {
        this.items.set(slot, stack);
    }

    public void m_6596_() {
        this.timesChanged++;
    }

    /**
     * Tops up stacks of the same item, then fills empty slots; the given stack shrinks by what was
     * taken. True when all of it fit.
     */
    public boolean m_36054_(ItemStack stack) {
        for (int pass = 0; pass < 2 && !stack.m_41619_(); pass++) {
            for (int i = 0; i < this.items.size() && !stack.m_41619_(); i++) {
                ItemStack held = this.items.get(i);
                if (pass == 0 ? held.m_150930_(stack.m_41720_()) : held.m_41619_()) {
                    int moved = Math.min(stack.m_41613_(), stack.m_41741_() - held.m_41613_());
                    if (held.m_41619_()) {
                        held = new ItemStack(stack.m_41720_(), 0);
                        this.items.set(i, held);
                    }
                    held.m_41764_(held.m_41613_() + moved);
                    stack.m_41774_(moved);
                }
            }
        }
        this.m_6596_();
        return stack.m_41619_();
    }
}
