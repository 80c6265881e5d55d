// Stand-in for Minecraft's player inventory: 36 slots, hotbar first.
package net.minecraft.world.entity.player;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.ItemStack;

public class Inventory extends SimpleContainer {
    public final Player f_35978_;
    private int timesChanged;

    public Inventory(Player player) {
        super(36);
        this.f_35978_ = player;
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
            for (int i = 0; i < this.m_6643_() && !stack.m_41619_(); i++) {
                ItemStack held = this.m_8020_(i);
                if (pass == 0 ? held.m_150930_(stack.m_41720_()) : held.m_41619_()) {
                    int moved = Math.min(stack.m_41613_(), stack.m_41741_() - held.m_41613_());
                    if (held.m_41619_()) {
                        held = new ItemStack(stack.m_41720_(), 0);
                        this.m_6836_(i, held);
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
