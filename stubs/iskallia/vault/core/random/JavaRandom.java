// Stand-in for Vault Hunters' seeded random source.
package iskallia.vault.core.random;

import java.util.Random;

public class JavaRandom {
    private final Random random;

    private JavaRandom(long seed) {
        this.random = new Random(seed);
    }

    public static JavaRandom ofNanoTime() {
        return new JavaRandom(System.nanoTime());
    }

    public int nextInt(int bound) {
        return this.random.nextInt(bound);
    }
}
