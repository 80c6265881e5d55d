// Stand-in for Minecraft's screen: title, size, font and its widgets.
package net.minecraft.client.gui.screens;

import java.util.*;

import net.minecraft.client.gui.*;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

public abstract class Screen extends GuiComponent {
    public final List<Button> f_169369_ = new ArrayList<>();
    protected final Component f_96539_;
    protected final Font f_96547_ = new Font();
    public int f_96543_;
    public int f_96544_;

    protected Screen(Component title) {
        this.f_96539_ = title;
    }

    /**
     * Takes only the size, and the font is always a new one; Minecraft's init also receives the
     * client and takes the font from it.
     */
    public void m_6575_(int width, int height) {
        this.f_96543_ = width;
        this.f_96544_ = height;
        this.f_169369_.clear();
        this.m_7856_();
    }

    protected abstract void m_7856_();

    protected Button m_142416_(Button button) {
        this.f_169369_.add(button);
        return button;
    }
}
