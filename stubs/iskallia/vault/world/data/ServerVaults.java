// Stand-in for Vault Hunters' running vaults, one per vault world.
package iskallia.vault.world.data;

import iskallia.vault.core.vault.Vault;

import java.util.*;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.world.level.Level;

public final class ServerVaults {
    private static final Map<Level, Vault> VAULTS = new ConcurrentHashMap<>();

    private ServerVaults() {
    }

    public static void add(Level world, Vault vault) {
        VAULTS.put(world, vault);
    }

    public static void remove(Level world) {
        VAULTS.remove(world);
    }

    public static Optional<Vault> get(Level world) {
        return Optional.ofNullable(VAULTS.get(world));
    }
}
