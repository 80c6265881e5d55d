// Stand-in for Minecraft's base chat component.
package net.minecraft.network.chat;

import java.util.*;

import net.minecraft.ChatFormatting;

public abstract class BaseComponent implements MutableComponent {
    final List<ChatFormatting> styles = new ArrayList<>();
    final List<Component> siblings = new ArrayList<>();

    abstract String contents();

    @Override
    public String getString() {
        StringBuilder text = new StringBuilder(this.contents());
        this.siblings.forEach(sibling -> text.append(sibling.getString()));
        return text.toString();
    }

    @Override
    public MutableComponent m_130940_(ChatFormatting format) {
        this.styles.add(format);
        return this;
    }

    @Override
    public MutableComponent m_130944_(ChatFormatting... formats) {
        this.styles.addAll(Arrays.asList(formats));
        return this;
    }

    @Override
    public MutableComponent m_7220_(Component sibling) {
        this.siblings.add(sibling);
        return this;
    }

    /**
     * Returns the plain text, where Minecraft's toString lists the contents, siblings and style
     * instead.
     */
    @Override
    public String toString() {
        return this.getString();
    }
}
