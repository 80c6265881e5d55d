/*
 * Holds the XP and loot multipliers, floored at 0.1 and 0.5. Each getter returns the larger of the
 * stored value and the multiplier the caller passes in.
 */
package garvitor.vhapmod;

public class APScalingManager {
    private static float xpMultiplier = 0.1F;
    private static float lootMultiplier = 0.5F;

    public static void setXpMultiplier(float multiplier) {
        xpMultiplier = Math.max(0.1F, multiplier);
    }

    public static void setLootMultiplier(float multiplier) {
        lootMultiplier = Math.max(0.5F, multiplier);
    }

    public static float getXpMultiplier(float vanillaMultiplier) {
        // Stored 0.1 against a passed 1.0 returns 1.0, so the stored value can only raise the
        // result. Equal values return the passed one.
        return xpMultiplier > vanillaMultiplier ? xpMultiplier : vanillaMultiplier;
    }

    public static float getLootMultiplier(float vanillaMultiplier) {
        return lootMultiplier > vanillaMultiplier ? lootMultiplier : vanillaMultiplier;
    }
}
