// Stand-in for Minecraft's laid-out text line: keeps the plain text.
package net.minecraft.util;

public record FormattedCharSequence(String text) {
}
