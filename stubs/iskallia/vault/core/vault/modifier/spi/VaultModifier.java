// Stand-in for Vault Hunters' vault modifier.
package iskallia.vault.core.vault.modifier.spi;

import net.minecraft.network.chat.*;
import net.minecraft.resources.ResourceLocation;

public class VaultModifier<P> {
    private final ResourceLocation id;
    private final String displayName;

    public VaultModifier(ResourceLocation id, String displayName) {
        this.id = id;
        this.displayName = displayName;
    }

    public ResourceLocation getId() {
        return this.id;
    }

    public Component getChatDisplayNameComponent(int modifierStackSize) {
        return new TextComponent(modifierStackSize > 1 ? modifierStackSize + "x " + this.displayName : this.displayName);
    }
}
