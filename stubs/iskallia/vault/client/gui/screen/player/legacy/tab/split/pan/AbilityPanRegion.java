// Stand-in for Vault Hunters' pannable ability tree region.
package iskallia.vault.client.gui.screen.player.legacy.tab.split.pan;

import com.mojang.blaze3d.vertex.PoseStack;

import iskallia.vault.client.gui.screen.player.legacy.widget.AbilityWidget;

import java.awt.Rectangle;
import java.util.*;

import net.minecraft.world.phys.Vec2;

public class AbilityPanRegion {
    private final Map<String, AbilityWidget> abilityWidgets;
    private final Rectangle bounds;
    private final float viewportScale;
    private final Vec2 viewportTranslation;

    public AbilityPanRegion(Map<String, AbilityWidget> abilityWidgets, Rectangle bounds, float viewportScale, Vec2 viewportTranslation) {
        this.abilityWidgets = abilityWidgets;
        this.bounds = bounds;
        this.viewportScale = viewportScale;
        this.viewportTranslation = viewportTranslation;
    }

    public Rectangle getBounds() {
        return this.bounds;
    }

    public void renderTabForeground(PoseStack poseStack, Rectangle scissorFrame, int relMouseX, int relMouseY, float partialTick, List<Runnable> delayedRenders) {
        poseStack.m_85836_();
        poseStack.m_85837_(this.bounds.x + this.bounds.width / 2.0D, this.bounds.y + this.bounds.height / 2.0D, 0.0D);
        poseStack.m_85837_(this.viewportTranslation.f_82470_ * this.viewportScale, this.viewportTranslation.f_82471_ * this.viewportScale, 0.0D);
        this.abilityWidgets.values().forEach(widget -> widget.renderWidget(poseStack, scissorFrame, relMouseX, relMouseY, relMouseX, relMouseY, partialTick, delayedRenders));
        poseStack.m_85849_();
    }
}
