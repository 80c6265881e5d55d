/*
 * Holds one shared creative tab whose icon is a stack of the Archipela-bits item, fetched from
 * ModItems whenever the icon method runs.
 */
package garvitor.vhapmod.item;

import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;

public final class ModCreativeModeTab {
	public static final CreativeModeTab TAB = new CreativeModeTab("apvaulthuntersmod") {
		@Override
		public ItemStack m_6976_() {
			return new ItemStack(ModItems.ARCHIPELA_BITS.get());
		}
	};

	private ModCreativeModeTab() {
	}
}
