// Stand-in for Minecraft's literal text component.
package net.minecraft.network.chat;

public class TextComponent extends BaseComponent {
    private final String text;

    public TextComponent(String text) {
        this.text = text;
    }

    @Override
    String contents() {
        return this.text;
    }
}
