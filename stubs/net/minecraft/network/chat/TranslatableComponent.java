// Stand-in for Minecraft's translated text: no language is loaded, so it reads as its key.
package net.minecraft.network.chat;

public class TranslatableComponent extends BaseComponent {
    private final String key;

    public TranslatableComponent(String key) {
        this.key = key;
    }

    @Override
    String contents() {
        return this.key;
    }
}
