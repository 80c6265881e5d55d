/*
 * Shows a lock state from APSkillLockManager on AbilityWidgetSelectable. When the widget counts as
 * locked, renderWidget gets 0.35 color values through RenderSystem at its head, and a dark
 * rectangle at its return; the same rectangle is drawn after m_6305_. For a hovered widget,
 * renderHover is replaced by a tooltip built here. Every widget method is reached by reflection
 * through invoke and findMethod, and each injection catches all exceptions, so a failed lookup or
 * cast leaves the widget's own rendering unchanged.
 */
package garvitor.vhapmod.mixin;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;

import iskallia.vault.client.gui.overlay.VaultBarOverlay;
import iskallia.vault.client.gui.screen.player.legacy.widget.AbilityWidgetSelectable;
import iskallia.vault.client.util.TooltipUtil;
import iskallia.vault.init.ModConfigs;
import iskallia.vault.skill.base.SpecializedSkill;
import iskallia.vault.skill.base.TieredSkill;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiComponent;
import net.minecraft.network.chat.TextComponent;
import net.minecraft.util.FormattedCharSequence;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import garvitor.vhapmod.APSkillLockManager;

@Mixin(value = AbilityWidgetSelectable.class, remap = false)
public abstract class AbilityTooltipMixin {

    /**
     * The 0.35 values set here stay in effect through the widget body until overlayLockedAbility
     * sets 1.0 at RETURN, so the two injections work as a pair.
     */
    @Inject(method = "renderWidget", at = @At("HEAD"), remap = false, require = 0)
    private void grayLockedAbility(PoseStack poseStack, java.awt.Rectangle containerBounds, int mouseX, int mouseY, int containerMouseX, int containerMouseY, float partialTick, List<Runnable> postContainerRender, CallbackInfo ci) {
        try {
            if (isLockedByArchipelago()) {
                RenderSystem.m_157429_(0.35F, 0.35F, 0.35F, 1.0F);
            }
        } catch (Exception ignored) {
        }
    }

    @Inject(method = "renderWidget", at = @At("RETURN"), remap = false, require = 0)
    private void overlayLockedAbility(PoseStack poseStack, java.awt.Rectangle containerBounds, int mouseX, int mouseY, int containerMouseX, int containerMouseY, float partialTick, List<Runnable> postContainerRender, CallbackInfo ci) {
        try {
            if (isLockedByArchipelago()) {
                // Drawn at RETURN so the rectangle covers what renderWidget drew; it uses
                // getClickableBounds, not containerBounds.
                java.awt.Rectangle bounds = (java.awt.Rectangle) this.invoke("getClickableBounds");
                this.fillLockedOverlay(poseStack, bounds);
            }
        } catch (Exception ignored) {
        }

        // Outside the try so the 1.0 reset runs even when the lock check or bounds lookup throws;
        // otherwise the HEAD values would carry into later drawing.
        RenderSystem.m_157429_(1.0F, 1.0F, 1.0F, 1.0F);
    }

    /**
     * With require = 0, this or any other injection is silently skipped if its target method is
     * absent.
     */
    @Inject(method = "m_6305_", at = @At("RETURN"), remap = false, require = 0)
    private void overlayLockedAbilityIcon(PoseStack poseStack, int mouseX, int mouseY, float partialTick, CallbackInfo ci) {
        try {
            if (isLockedByArchipelago()) {
                java.awt.Rectangle bounds = (java.awt.Rectangle) this.invoke("getClickableBounds");
                this.fillLockedOverlay(poseStack, bounds);
            }
        } catch (Exception ignored) {
        }

        RenderSystem.m_157429_(1.0F, 1.0F, 1.0F, 1.0F);
    }

    @Inject(method = "renderHover", at = @At("HEAD"), cancellable = true, remap = false, require = 0)
    private void addAPTooltip(PoseStack poseStack, int mouseX, int mouseY, float partialTick, CallbackInfo ci) {
        try {
            // A false result returns before ci.cancel(), so the widget's own renderHover still
            // runs.
            boolean hovered = this.invokeBoolean("m_5953_", mouseX, mouseY);
            if (!hovered) return;

            SpecializedSkill abilityNode = (SpecializedSkill) this.invoke("makeAbilityNode");
            TieredSkill ability = (TieredSkill) this.invoke("getAbility");
            if (abilityNode == null || ability == null) return;

            List<FormattedCharSequence> tooltip = new ArrayList<>();
            tooltip.add(new TextComponent(abilityNode.getSpecialization().getName()).m_7532_());

            boolean specialization = this.invokeBoolean("isSpecialization");
            if (specialization) {
                tooltip.add(new TextComponent(abilityNode.getName())
                        .m_130944_(ChatFormatting.GOLD, ChatFormatting.BOLD)
                        .m_7532_());
            }

            if (isLockedByArchipelago()) {
                tooltip.add(new TextComponent("Locked by Archipelago")
                        .m_130944_(ChatFormatting.RED, ChatFormatting.BOLD)
                        .m_7532_());
            }

            // Example: a locked specialization whose unlocked group has index 2 while this node
            // has index 1 gets a "Selected:" line; group index 0 or index 1 adds nothing.
            if (this.invokeBoolean("isLocked") && specialization) {
                SpecializedSkill abilityGroup = (SpecializedSkill) this.invoke("getAbilityGroup");
                if (abilityGroup != null
                        && abilityGroup.isUnlocked()
                        && abilityGroup.getIndex() != 0
                        && abilityGroup.getIndex() != abilityNode.getIndex()) {
                    tooltip.add(new TextComponent("Selected: " + abilityGroup.getSpecialization().getName())
                            .m_130940_(ChatFormatting.RED)
                            .m_7532_());
                }
            }

            int unlockLevel = ability.getUnlockLevel();
            // Example: unlockLevel 20 with vaultLevel 15 is red, 20 or 25 green; unlockLevel 0 or
            // below adds no line.
            if (unlockLevel > 0) {
                ChatFormatting levelColor = VaultBarOverlay.vaultLevel < unlockLevel
                        ? ChatFormatting.RED
                        : ChatFormatting.GREEN;
                tooltip.add(new TextComponent("Requires Vault Level " + unlockLevel)
                        .m_130940_(levelColor)
                        .m_7532_());
            }

            List<String> lockedBy = ModConfigs.SKILL_GATES.getGates().getLockedBySkills(ability.getId());
            if (!lockedBy.isEmpty()) {
                tooltip.add(new TextComponent("Cannot be unlocked alongside:")
                        .m_130940_(ChatFormatting.RED)
                        .m_7532_());
                lockedBy.forEach(conflict -> tooltip.add(new TextComponent("- " + conflict)
                        .m_130940_(ChatFormatting.RED)
                        .m_7532_()));
            }

            // Cancel comes only after rendering, so an exception in any earlier step falls back to
            // the original renderHover.
            TooltipUtil.renderTooltip(poseStack, tooltip, mouseX, mouseY, Integer.MAX_VALUE, Integer.MAX_VALUE);
            ci.cancel();
        } catch (Exception ignored) {
        }
    }

    /**
     * args must match the target's parameter count; anything the target throws arrives wrapped in
     * InvocationTargetException.
     */
    private Object invoke(String methodName, Object... args) throws ReflectiveOperationException {
        Method method = this.findMethod(methodName, args.length);
        method.setAccessible(true);
        return method.invoke(this, args);
    }

    private boolean invokeBoolean(String methodName, Object... args) throws ReflectiveOperationException {
        // A null return fails unboxing and a non-Boolean fails the cast; both end in the callers'
        // catch blocks.
        return (Boolean) this.invoke(methodName, args);
    }

    /**
     * For a specialization: not locked if specializations aren't locked client-side, otherwise
     * locked while getAbility's id isn't unlocked. Other widgets, or a null getAbility, use
     * getAbilityName; a null name counts as unlocked.
     */
    private boolean isLockedByArchipelago() throws ReflectiveOperationException {
        boolean specialization = this.invokeBoolean("isSpecialization");
        if (specialization) {
            if (!APSkillLockManager.areSpecializationsLockedClient()) {
                return false;
            }

            TieredSkill specializationAbility = (TieredSkill) this.invoke("getAbility");
            if (specializationAbility != null) {
                return !APSkillLockManager.isSkillUnlockedClient(specializationAbility.getId());
            }
        }

        String apLockId = (String) this.invoke("getAbilityName");
        return apLockId != null && !APSkillLockManager.isSkillUnlockedClient(apLockId);
    }

    /**
     * Corners are (x, y) and (x + width, y + height): bounds 10,20,24,24 fill 10,20 to 34,44.
     */
    private void fillLockedOverlay(PoseStack poseStack, java.awt.Rectangle bounds) {
        poseStack.m_85836_();
        poseStack.m_85837_(0.0D, 0.0D, 500.0D);
        GuiComponent.m_93172_(poseStack, bounds.x, bounds.y, bounds.x + bounds.width, bounds.y + bounds.height, 0xAA202020);
        poseStack.m_85849_();
    }

    /**
     * Walks from the runtime class up, returning the first name and parameter-count match;
     * parameter types aren't compared, and getDeclaredMethods has no fixed order among same-arity
     * overloads.
     */
    private Method findMethod(String methodName, int argCount) throws NoSuchMethodException {
        Class<?> current = this.getClass();
        while (current != null) {
            for (Method method : current.getDeclaredMethods()) {
                if (method.getName().equals(methodName) && method.getParameterCount() == argCount) {
                    return method;
                }
            }
            current = current.getSuperclass();
        }

        throw new NoSuchMethodException(methodName);
    }

}
