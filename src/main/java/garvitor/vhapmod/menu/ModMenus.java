/*
 * Registers the check table menu type; its factory ignores the extra network buffer and builds a
 * fresh CheckTableMenu from the window id and the player's inventory.
 */
package garvitor.vhapmod.menu;

import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModMenus {

    public static final DeferredRegister<MenuType<?>> MENUS =
        DeferredRegister.create(ForgeRegistries.CONTAINERS, "apvaulthuntersmod");

    public static final RegistryObject<MenuType<CheckTableMenu>> CHECK_TABLE =
        MENUS.register("check_table", () -> IForgeMenuType.create((windowId, inv, data) -> new CheckTableMenu(windowId, inv)));
}
