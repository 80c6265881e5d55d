/*
 * Caps Vault gear rarity by a shared progress index into a fixed ladder of five rarities, from
 * SCRAPPY to OMEGA. advance, setProgress and reset move the index. forceStackRarity rewrites a
 * gear stack to the rarity at that index. Unidentified gear also gets the matching roll type, and
 * the stack is written back only when something changed.
 */
package garvitor.vhapmod;

import iskallia.vault.gear.VaultGearClassification;
import iskallia.vault.gear.VaultGearRarity;
import iskallia.vault.gear.VaultGearState;
import iskallia.vault.gear.data.VaultGearData;
import iskallia.vault.gear.item.VaultGearItem;
import iskallia.vault.init.ModGearAttributes;

import net.minecraft.world.item.ItemStack;

public final class APGearRarityManager {
    /**
     * The order matters: the progress index selects from this array, so index 0 is the lowest
     * rarity and the last index the highest.
     */
    private static final VaultGearRarity[] PROGRESSION = {
            VaultGearRarity.SCRAPPY,
            VaultGearRarity.COMMON,
            VaultGearRarity.RARE,
            VaultGearRarity.EPIC,
            VaultGearRarity.OMEGA
    };

    /**
     * Static and not persisted here, so it starts at 0 on class load until setProgress or advance
     * is called.
     */
    private static int progress = 0;

    private APGearRarityManager() {
    }

    public static void reset() {
        progress = 0;
    }

    public static VaultGearRarity advance() {
        // Stops at the last index. Advancing from 4 stays at 4, returning OMEGA.
        progress = Math.min(progress + 1, PROGRESSION.length - 1);
        return getMaxRarity();
    }

    public static VaultGearRarity setProgress(int receivedProgressiveItems) {
        // Clamps into 0 to 4. Received 7 gives OMEGA, and -2 gives SCRAPPY.
        progress = Math.max(0, Math.min(receivedProgressiveItems, PROGRESSION.length - 1));
        return getMaxRarity();
    }

    public static int getProgress() {
        // Clamped again on read, so PROGRESSION is never indexed out of range.
        return Math.max(0, Math.min(progress, PROGRESSION.length - 1));
    }

    public static VaultGearRarity getMaxRarity() {
        return PROGRESSION[getProgress()];
    }

    public static VaultGearRarity getForcedRarity() {
        return getMaxRarity();
    }

    public static String getForcedRarityName() {
        return getForcedRarity().name();
    }

    public static boolean forceStackRarity(ItemStack stack) {
        // -1 means leave the item level alone, because the level branch below needs a value of 0
        // or more.
        return forceStackRarity(stack, -1);
    }

    public static boolean forceStackRarity(ItemStack stack, int itemLevel) {
        // Null, empty and non-gear stacks are left untouched and report false.
        if (stack == null || stack.m_41619_() || !(stack.m_41720_() instanceof VaultGearItem gearItem)) {
            return false;
        }
        // Jewels are skipped, so their rarity is never forced.
        if (gearItem.getClassification(stack) == VaultGearClassification.JEWEL) {
            return false;
        }

        VaultGearData data = VaultGearData.read(stack);
        VaultGearRarity maxRarity = getForcedRarity();
        boolean changed = false;

        // A level of 0 or more is applied only when it differs, so a matching level does not by
        // itself count as a change.
        if (itemLevel >= 0 && data.getItemLevel() != itemLevel) {
            data.setItemLevel(itemLevel);
            changed = true;
        }
        if (data.getRarity() != maxRarity) {
            data.setRarity(maxRarity);
            changed = true;
        }

        // The roll type is only set while the gear is unidentified. Its string must equal
        // getRollTypeName's result exactly, or it is replaced on every call.
        if (data.getState() == VaultGearState.UNIDENTIFIED) {
            String rollType = getRollTypeName(maxRarity);
            Object currentRollType = data.getFirstValue(ModGearAttributes.GEAR_ROLL_TYPE).orElse(null);
            if (!rollType.equals(currentRollType)) {
                data.createOrReplaceAttributeValue(ModGearAttributes.GEAR_ROLL_TYPE, rollType);
                changed = true;
            }
        }

        // Writing only on change lets callers use the return value to see whether the stack was
        // modified.
        if (changed) {
            data.write(stack);
        }
        return changed;
    }

    public static String getRollTypeName(VaultGearRarity rarity) {
        return switch (rarity) {
            case SCRAPPY -> "Scrappy";
            case COMMON -> "Common";
            case RARE -> "Rare";
            case EPIC -> "Epic";
            case OMEGA -> "Omega";
            // Rarities outside the ladder fall back to Scrappy.
            default -> "Scrappy";
        };
    }
}
