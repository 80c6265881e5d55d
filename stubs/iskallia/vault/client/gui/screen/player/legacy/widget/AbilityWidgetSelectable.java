// Stand-in for Vault Hunters' selectable ability widget.
package iskallia.vault.client.gui.screen.player.legacy.widget;

import com.mojang.blaze3d.vertex.PoseStack;

import iskallia.vault.client.util.TooltipUtil;
import iskallia.vault.skill.base.*;

import java.awt.Rectangle;
import java.util.List;

import net.minecraft.client.gui.GuiComponent;
import net.minecraft.network.chat.TextComponent;

public class AbilityWidgetSelectable extends AbilityWidget {
    private final SpecializedSkill abilityGroup;

    public AbilityWidgetSelectable(String abilityName, SpecializedSkill abilityGroup, TieredSkill ability, boolean specialization, int x, int y) {
        super(abilityName, ability, specialization, x, y);
        this.abilityGroup = abilityGroup;
    }

    public SpecializedSkill getAbilityGroup() {
        return this.abilityGroup;
    }

    public SpecializedSkill makeAbilityNode() {
        return this.abilityGroup;
    }

    /** A specialization other than the one its group has selected. */
    public boolean isLocked() {
        return this.specialization && this.abilityGroup.getSpecialization() != this.ability;
    }

    public boolean m_5953_(double mouseX, double mouseY) {
        return this.getClickableBounds().contains(mouseX, mouseY);
    }

    @Override
    public void renderWidget(PoseStack poseStack, Rectangle containerBounds, int mouseX, int mouseY, int containerMouseX, int containerMouseY, float partialTick, List<Runnable> postContainerRender) {
        GuiComponent.m_93172_(poseStack, this.x, this.y, this.x + 24, this.y + 24, 0xFFFFFFFF);
    }

    public void m_6305_(PoseStack poseStack, int mouseX, int mouseY, float partialTick) {
        GuiComponent.m_93172_(poseStack, this.x, this.y, this.x + 24, this.y + 24, 0xFFFFFFFF);
    }

    public void renderHover(PoseStack poseStack, int mouseX, int mouseY, float partialTick) {
        if (this.m_5953_(mouseX, mouseY)) {
            TooltipUtil.renderTooltip(poseStack, List.of(new TextComponent(this.ability.getName()).m_7532_()), mouseX, mouseY, Integer.MAX_VALUE, Integer.MAX_VALUE);
        }
    }
}
