// Stand-in for Vault Hunters' gear data, kept in the gear stack's tag.
package iskallia.vault.gear.data;

import iskallia.vault.gear.*;
import iskallia.vault.gear.attribute.VaultGearAttribute;

import java.util.*;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

public class VaultGearData {
    private int itemLevel;
    private VaultGearRarity rarity = VaultGearRarity.SCRAPPY;
    private VaultGearState state = VaultGearState.UNIDENTIFIED;
    private final Map<String, String> attributes = new HashMap<>();

    /** Read from the stack's tag; changes reach the stack through write. */
    public static VaultGearData read(ItemStack stack) {
        VaultGearData data = new VaultGearData();
        CompoundTag tag = stack.m_41784_().m_128469_("vaultGearData");
        if (tag.m_128441_("rarity")) {
            data.itemLevel = tag.m_128451_("itemLevel");
            data.rarity = VaultGearRarity.valueOf(tag.m_128461_("rarity"));
            data.state = VaultGearState.valueOf(tag.m_128461_("state"));
            CompoundTag attributes = tag.m_128469_("attributes");
            attributes.m_128431_().forEach(name -> data.attributes.put(name, attributes.m_128461_(name)));
        }
        return data;
    }

    public void write(ItemStack stack) {
        CompoundTag tag = new CompoundTag();
        tag.m_128405_("itemLevel", this.itemLevel);
        tag.m_128359_("rarity", this.rarity.name());
        tag.m_128359_("state", this.state.name());
        CompoundTag attributes = new CompoundTag();
        this.attributes.forEach(attributes::m_128359_);
        tag.m_128365_("attributes", attributes);
        stack.m_41784_().m_128365_("vaultGearData", tag);
    }

    public int getItemLevel() {
        return this.itemLevel;
    }

    public void setItemLevel(int itemLevel) {
        this.itemLevel = itemLevel;
    }

    public VaultGearRarity getRarity() {
        return this.rarity;
    }

    public void setRarity(VaultGearRarity rarity) {
        this.rarity = rarity;
    }

    public VaultGearState getState() {
        return this.state;
    }

    public void setState(VaultGearState state) {
        this.state = state;
    }

    /** Attribute values are kept as text. */
    @SuppressWarnings("unchecked")
    public <T> Optional<T> getFirstValue(VaultGearAttribute<T> attribute) {
        return Optional.ofNullable((T) this.attributes.get(attribute.name()));
    }

    public <T> void createOrReplaceAttributeValue(VaultGearAttribute<T> attribute, T value) {
        this.attributes.put(attribute.name(), String.valueOf(value));
    }
}
