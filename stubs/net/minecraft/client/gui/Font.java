// Stand-in for Minecraft's font.
package net.minecraft.client.gui;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import com.mojang.blaze3d.vertex.PoseStack;

public class Font {
    public static final List<String> DRAWN = new CopyOnWriteArrayList<>();

    /**
     * Records the text instead of drawing it, and counts six pixels per character rather than
     * measuring glyphs.
     */
    public int m_92883_(PoseStack poseStack, String text, float x, float y, int color) {
        DRAWN.add(text);
        return (int) x + text.length() * 6;
    }
}
