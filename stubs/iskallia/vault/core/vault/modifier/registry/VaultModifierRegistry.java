// Stand-in for Vault Hunters' registry of vault modifiers, filled from its config.
package iskallia.vault.core.vault.modifier.registry;

import iskallia.vault.core.vault.modifier.spi.VaultModifier;

import java.util.*;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.resources.ResourceLocation;

public final class VaultModifierRegistry {
    private static final Map<ResourceLocation, VaultModifier<?>> MODIFIERS = new ConcurrentHashMap<>();

    private VaultModifierRegistry() {
    }

    public static void register(VaultModifier<?> modifier) {
        MODIFIERS.put(modifier.getId(), modifier);
    }

    public static Optional<VaultModifier<?>> getOpt(ResourceLocation id) {
        return Optional.ofNullable(MODIFIERS.get(id));
    }
}
