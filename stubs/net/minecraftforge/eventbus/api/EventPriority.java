// Stand-in for Forge's listener priorities (listeners here run in the order they were added).
package net.minecraftforge.eventbus.api;

public enum EventPriority {
    /**
     * Only NORMAL in this stub; Forge also has HIGHEST, HIGH, LOW and LOWEST.
     */
    NORMAL
}
