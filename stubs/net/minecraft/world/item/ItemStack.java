// Stand-in for Minecraft's item stack.
package net.minecraft.world.item;

import net.minecraft.nbt.*;
import net.minecraft.network.chat.Component;

public final class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack(null, 0);

    private final Item item;
    private int count;
    private CompoundTag tag;

    public ItemStack(Item item) {
        this(item, 1);
    }

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public boolean m_41619_() {
        return this.item == null || this.count <= 0;
    }

    public Item m_41720_() {
        // Empty stacks give null here; Minecraft gives the air item.
        return this.m_41619_() ? null : this.item;
    }

    public boolean m_150930_(Item item) {
        return !this.m_41619_() && this.item == item;
    }

    public int m_41613_() {
        return this.m_41619_() ? 0 : this.count;
    }

    public void m_41764_(int count) {
        this.count = count;
    }

    public void m_41774_(int amount) {
        this.count -= amount;
    }

    public int m_41741_() {
        return this.item.m_41459_();
    }

    public CompoundTag m_41784_() {
        if (this.tag == null) {
            this.tag = new CompoundTag();
        }
        return this.tag;
    }

    public CompoundTag m_41698_(String key) {
        CompoundTag element = this.m_41784_().m_128469_(key);
        this.tag.m_128365_(key, element);
        return element;
    }

    public ItemStack m_41714_(Component name) {
        this.m_41698_("display").m_128365_("Name", StringTag.m_129297_(Component.Serializer.m_130703_(name)));
        return this;
    }

    public Component m_41786_() {
        CompoundTag display = this.tag != null ? this.tag.m_128469_("display") : new CompoundTag();
        // A Name that fails to parse is neither caught nor removed, unlike Minecraft, which then
        // uses the item's name.
        return display.m_128441_("Name") ? Component.Serializer.m_130701_(display.m_128461_("Name")) : this.item.m_7626_(this);
    }
}
