// Stand-in for Vault Hunters' ability tree widget.
package iskallia.vault.client.gui.screen.player.legacy.widget;

import com.mojang.blaze3d.vertex.PoseStack;

import iskallia.vault.skill.base.TieredSkill;

import java.awt.Rectangle;
import java.util.List;

import net.minecraft.client.gui.GuiComponent;

public class AbilityWidget {
    protected final String abilityName;
    protected final TieredSkill ability;
    protected final boolean specialization;
    protected final int x;
    protected final int y;

    public AbilityWidget(String abilityName, TieredSkill ability, boolean specialization, int x, int y) {
        this.abilityName = abilityName;
        this.ability = ability;
        this.specialization = specialization;
        this.x = x;
        this.y = y;
    }

    public String getAbilityName() {
        return this.abilityName;
    }

    public TieredSkill getAbility() {
        return this.ability;
    }

    public boolean isSpecialization() {
        return this.specialization;
    }

    public Rectangle getClickableBounds() {
        return new Rectangle(this.x, this.y, 24, 24);
    }

    /**
     * Fills a plain white 24-pixel square; the Vault Hunters widget draws the skill's frame and
     * icon textures.
     */
    public void renderWidget(PoseStack poseStack, Rectangle containerBounds, int mouseX, int mouseY, int containerMouseX, int containerMouseY, float partialTick, List<Runnable> postContainerRender) {
        GuiComponent.m_93172_(poseStack, this.x, this.y, this.x + 24, this.y + 24, 0xFFFFFFFF);
    }
}
