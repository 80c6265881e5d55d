// Stand-in for Vault Hunters' gear attribute registry.
package iskallia.vault.init;

import iskallia.vault.gear.attribute.VaultGearAttribute;

public final class ModGearAttributes {
    public static final VaultGearAttribute<String> GEAR_ROLL_TYPE = new VaultGearAttribute<>("gear_roll_type");

    private ModGearAttributes() {
    }
}
