/*
 * Defines a currency item whose display name and gray tooltip line are fixed literal text, not
 * taken from the stack, so every stack shows the same name and tooltip.
 */
package garvitor.vhapmod.item;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.TextComponent;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

public class ArchipelaBitsItem extends Item {

	public ArchipelaBitsItem() {
		// The tab comes from ModCreativeModeTab, whose icon in turn builds a stack of this item,
		// so the two classes refer to each other.
		super(new Item.Properties().m_41491_(ModCreativeModeTab.TAB).m_41487_(99).m_41497_(Rarity.UNCOMMON));
	}

	@Override
	public Component m_7626_(ItemStack stack) {
		return new TextComponent("Archipela-bits");
	}

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level world, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(new TextComponent("Currency for the Check Table").m_130940_(ChatFormatting.GRAY));
    }
}
