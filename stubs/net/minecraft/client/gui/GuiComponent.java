// Stand-in for Minecraft's GUI drawing helper.
package net.minecraft.client.gui;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;

public abstract class GuiComponent {
    public static final List<Fill> FILLS = new CopyOnWriteArrayList<>();

    public static void m_93172_(PoseStack poseStack, int x1, int y1, int x2, int y2, int color) {
        double[] pose = poseStack.last();
        // Records the fill; Minecraft draws it, first sorting reversed corners.
        FILLS.add(new Fill((int) pose[0] + x1, (int) pose[1] + y1, (int) pose[0] + x2, (int) pose[1] + y2, pose[2], color, RenderSystem.m_157197_()));
    }

    /** One drawn rectangle on screen, its depth, ARGB colour and the shader colour tinting it. */
    public record Fill(int x1, int y1, int x2, int y2, double z, int color, float[] shaderColor) {
    }
}
