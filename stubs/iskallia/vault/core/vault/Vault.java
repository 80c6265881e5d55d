// Stand-in for Vault Hunters' vault: keyed parts, such as its modifiers.
package iskallia.vault.core.vault;

import java.util.*;

public class Vault {
    public static final Key<Modifiers> MODIFIERS = new Key<>();

    private final Map<Key<?>, Object> parts = new HashMap<>();

    public <T> Vault set(Key<T> key, T value) {
        this.parts.put(key, value);
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T> Optional<T> getOptional(Key<T> key) {
        return Optional.ofNullable((T) this.parts.get(key));
    }

    public static final class Key<T> {
    }
}
