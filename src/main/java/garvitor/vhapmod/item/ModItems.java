/*
 * Deferred item registry plus helpers that build stacks: plain Archipela-bits in a given amount,
 * and the display stack for one Check Table location with its name, colour, price and receiver.
 */
package garvitor.vhapmod.item;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.TextComponent;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import garvitor.vhapmod.block.ModBlocks;

public class ModItems {
    /**
     * Entries only register once ITEMS is attached to the mod event bus.
     */
    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, "apvaulthuntersmod");

    public static final RegistryObject<Item> ARCHIPELA_BITS = ITEMS.register("archipela_bits", ArchipelaBitsItem::new);

    public static final RegistryObject<Item> CHECK_TABLE = ITEMS.register("check_table",
            () -> new BlockItem(ModBlocks.CHECK_TABLE.get(), new Item.Properties().m_41491_(ModCreativeModeTab.TAB)));

    public static ItemStack getBitsStack(int amount) {
        return new ItemStack(ARCHIPELA_BITS.get(), amount);
    }

    /**
     * Display stack of one Check Table slot: named after the scouted reward (or the location while
     * unscouted), coloured by its flags, with the price (or, for a trap, the payout) and the
     * receiver as lore.
     */
    public static ItemStack getShopCheckItemStack(long locationId, String rewardName, int bits, boolean trap, int flags,
                                                  String receiverName, boolean localReward) {
        // A trap is red whatever its flags; otherwise bit 0b001 wins over 0b010, so flags 3 give
        // light purple, 2 blue and 0 white.
        ChatFormatting color = trap ? ChatFormatting.RED
                : (flags & 0b001) != 0 ? ChatFormatting.LIGHT_PURPLE
                : (flags & 0b010) != 0 ? ChatFormatting.BLUE
                : ChatFormatting.WHITE;
        ItemStack stack = new ItemStack(Items.f_42516_);
        // Without a scouted name the stack shows the location id instead, e.g. Location 44000.
        stack.m_41714_(new TextComponent(rewardName != null ? rewardName : "Location " + locationId).m_130940_(color));

        ListTag lore = new ListTag();
        // For a trap the bits figure is a payout, not a cost, and only the wording differs.
        String price = trap ? "Trap: pays " + bits + " Archipela-bits" : "Costs " + bits + " Archipela-bits";
        lore.add(loreLine(new TextComponent(price).m_130940_(ChatFormatting.GOLD)));
        // localReward is checked first, so a reward for this slot reads For you even when a
        // receiver name is known.
        if (localReward) {
            lore.add(loreLine(new TextComponent("For you").m_130940_(ChatFormatting.GRAY)));
        } else if (receiverName != null) {
            lore.add(loreLine(new TextComponent("For " + receiverName).m_130940_(ChatFormatting.GRAY)));
        }
        // Lore lines are stored as JSON text components under display, which is how the shop test
        // reads them back.
        stack.m_41698_("display").m_128365_("Lore", lore);
        return stack;
    }

    private static StringTag loreLine(Component line) {
        return StringTag.m_129297_(Component.Serializer.m_130703_(line));
    }
}
