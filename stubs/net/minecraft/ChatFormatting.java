// Stand-in for Minecraft's chat colours and styles.
package net.minecraft;

public enum ChatFormatting {
    DARK_PURPLE, GOLD, GRAY, BLUE, GREEN, RED, LIGHT_PURPLE, YELLOW, WHITE, BOLD
}
