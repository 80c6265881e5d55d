// Stand-in for Vault Hunters' gear item type.
package iskallia.vault.gear.item;

import iskallia.vault.gear.VaultGearClassification;

import net.minecraft.world.item.ItemStack;

public interface VaultGearItem {
    VaultGearClassification getClassification(ItemStack stack);
}
