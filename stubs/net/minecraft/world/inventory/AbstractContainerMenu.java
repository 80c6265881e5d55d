// Stand-in for Minecraft's container menu.
package net.minecraft.world.inventory;

import java.util.*;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    public final List<Slot> f_38839_ = new ArrayList<>();
    public final int f_38840_;
    private final MenuType<?> menuType;
    private final List<DataSlot> dataSlots = new ArrayList<>();
    private final List<Integer> remoteDataSlots = new ArrayList<>();
    private ItemStack carried = ItemStack.f_41583_;

    protected AbstractContainerMenu(MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
        this.f_38840_ = containerId;
    }

    public MenuType<?> m_6772_() {
        return this.menuType;
    }

    protected Slot m_38897_(Slot slot) {
        this.f_38839_.add(slot);
        return slot;
    }

    protected DataSlot m_38895_(DataSlot dataSlot) {
        this.dataSlots.add(dataSlot);
        this.remoteDataSlots.add(0);
        return dataSlot;
    }

    public abstract boolean m_6875_(Player player);

    public abstract ItemStack m_7648_(Player player, int index);

    /** A pick-up click swaps the carried stack with the slot's, where the slot allows both moves. */
    public void m_150399_(int slotId, int button, ClickType clickType, Player player) {
        // Every click type but PICKUP does nothing here, unlike Minecraft's menu.
        if (clickType != ClickType.PICKUP || slotId < 0 || slotId >= this.f_38839_.size()) {
            return;
        }
        Slot slot = this.f_38839_.get(slotId);
        ItemStack inSlot = slot.m_7993_();
        if ((inSlot.m_41619_() || slot.m_8010_(player)) && (this.carried.m_41619_() || slot.m_5857_(this.carried))) {
            // Whole stacks swap even when they hold the same item, and the button is ignored;
            // Minecraft would merge them.
            slot.m_5852_(this.carried);
            this.carried = inSlot;
        }
    }

    /** Records the data slot values as last sent to the client. */
    public void m_38946_() {
        for (int i = 0; i < this.dataSlots.size(); i++) {
            this.remoteDataSlots.set(i, this.dataSlots.get(i).m_6501_());
        }
    }
}
