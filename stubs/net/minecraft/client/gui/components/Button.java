// Stand-in for Minecraft's button.
package net.minecraft.client.gui.components;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.gui.GuiComponent;
import net.minecraft.network.chat.Component;

public class Button extends GuiComponent {
    public boolean f_93623_ = true;
    private final int x;
    private final int y;
    private final int width;
    private final int height;
    private final OnPress onPress;

    public Button(int x, int y, int width, int height, Component message, OnPress onPress) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.onPress = onPress;
    }

    /**
     * Runs the callback only while active; Minecraft's onPress calls it regardless and checks
     * active only when a mouse click arrives.
     */
    public void m_5691_() {
        if (this.f_93623_) {
            this.onPress.m_93750_(this);
        }
    }

    public void m_6305_(PoseStack poseStack, int mouseX, int mouseY, float partialTick) {
        m_93172_(poseStack, this.x, this.y, this.x + this.width, this.y + this.height, this.f_93623_ ? 0xFF808080 : 0xFF404040);
    }

    public interface OnPress {
        void m_93750_(Button button);
    }
}
