// Stand-in for Minecraft's chat component, with its JSON form (as item names and lore store it).
package net.minecraft.network.chat;

import com.google.gson.*;

import net.minecraft.util.FormattedCharSequence;

public interface Component {
    String getString();

    default FormattedCharSequence m_7532_() {
        return new FormattedCharSequence(this.getString());
    }

    class Serializer {
        private Serializer() {
        }

        public static String m_130703_(Component component) {
            return toJsonTree(component).toString();
        }

        /**
         * Accepts only a JSON object; Minecraft also takes a bare string or an array.
         */
        public static MutableComponent m_130701_(String json) {
            return fromJsonTree(JsonParser.parseString(json).getAsJsonObject());
        }

        private static JsonObject toJsonTree(Component component) {
            JsonObject json = new JsonObject();
            BaseComponent base = (BaseComponent) component;
            json.addProperty("text", base.contents());
            for (net.minecraft.ChatFormatting style : base.styles) {
                if (style == net.minecraft.ChatFormatting.BOLD) {
                    json.addProperty("bold", true);
                } else {
                    json.addProperty("color", style.name().toLowerCase());
                }
            }
            if (!base.siblings.isEmpty()) {
                JsonArray extra = new JsonArray();
                base.siblings.forEach(sibling -> extra.add(toJsonTree(sibling)));
                json.add("extra", extra);
            }
            return json;
        }

        /**
         * Reads only text and extra and drops colour and bold, unlike Minecraft, which restores
         * the style.
         */
        private static MutableComponent fromJsonTree(JsonObject json) {
            MutableComponent component = new TextComponent(json.get("text").getAsString());
            if (json.has("extra")) {
                json.getAsJsonArray("extra").forEach(sibling -> component.m_7220_(fromJsonTree(sibling.getAsJsonObject())));
            }
            return component;
        }
    }
}
