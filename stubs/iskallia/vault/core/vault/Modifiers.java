// Stand-in for Vault Hunters' modifier container of one vault.
package iskallia.vault.core.vault;

import iskallia.vault.core.random.JavaRandom;
import iskallia.vault.core.vault.modifier.spi.VaultModifier;

import java.util.*;

public class Modifiers {
    private final List<VaultModifier<?>> modifiers = new ArrayList<>();

    public void addModifier(VaultModifier<?> modifier, int count, boolean display, JavaRandom random) {
        this.modifiers.addAll(Collections.nCopies(count, modifier));
    }

    public List<VaultModifier<?>> getModifiers() {
        return Collections.unmodifiableList(this.modifiers);
    }
}
