// Stand-in for Minecraft's item type and its build properties.
package net.minecraft.world.item;

import java.util.List;

import net.minecraft.network.chat.*;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

public class Item {
    private final CreativeModeTab category;
    private final int maxStackSize;

    public Item(Properties properties) {
        this.category = properties.category;
        this.maxStackSize = properties.maxStackSize;
    }

    public CreativeModeTab m_41471_() {
        return this.category;
    }

    public int m_41459_() {
        return this.maxStackSize;
    }

    /** "item.namespace.path" of the registry name, shown untranslated. */
    public Component m_7626_(ItemStack stack) {
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(this);
        return new TranslatableComponent("item." + id.namespace() + "." + id.path());
    }

    /** Lines an item adds under its name: Minecraft's plain item adds none. */
    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {
    }

    public static class Properties {
        private CreativeModeTab category;
        private int maxStackSize = 64;

        public Properties m_41491_(CreativeModeTab category) {
            this.category = category;
            return this;
        }

        public Properties m_41487_(int maxStackSize) {
            this.maxStackSize = maxStackSize;
            return this;
        }

        /** Only the name's colour depends on it, which nothing here draws. */
        public Properties m_41497_(Rarity rarity) {
            return this;
        }
    }
}
