// Stand-in for Vault Hunters' tooltip drawing.
package iskallia.vault.client.util;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.util.FormattedCharSequence;

public final class TooltipUtil {
    public static final List<List<FormattedCharSequence>> SHOWN = new CopyOnWriteArrayList<>();

    private TooltipUtil() {
    }

    /**
     * Records the lines in SHOWN instead of drawing anything.
     */
    public static void renderTooltip(PoseStack poseStack, List<FormattedCharSequence> lines, int x, int y, int maxWidth, int maxHeight) {
        SHOWN.add(List.copyOf(lines));
    }
}
