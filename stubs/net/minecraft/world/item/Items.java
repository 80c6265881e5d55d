// Stand-in for Minecraft's vanilla items that the mod names.
package net.minecraft.world.item;

public final class Items {
    public static final Item f_42516_ = new Item(new Item.Properties());

    private Items() {
    }
}
