/*
 * Applies the same lock visuals to AbilityWidget, found by class name: when locked, renderWidget
 * gets 0.35 color values at its head and a dark rectangle at its return, and every call ends with
 * a 1.0 reset. The lock test is broader, also checking the ability's own id and its parent group's
 * id. Rectangle bounds fall back from getClickableBounds to the widget's position and size fields,
 * then to containerBounds. All widget access is reflective, and exceptions in either injection are
 * swallowed.
 */
package garvitor.vhapmod.mixin;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;

import iskallia.vault.skill.base.SpecializedSkill;
import iskallia.vault.skill.base.TieredSkill;

import java.awt.Rectangle;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import net.minecraft.client.gui.GuiComponent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import garvitor.vhapmod.APSkillLockManager;

@Mixin(targets = "iskallia.vault.client.gui.screen.player.legacy.widget.AbilityWidget", remap = false)
public abstract class AbilityWidgetLockMixin {

    @Inject(method = "renderWidget", at = @At("HEAD"), remap = false, require = 0)
    private void grayLockedAbility(PoseStack poseStack, Rectangle containerBounds, int mouseX, int mouseY, int containerMouseX, int containerMouseY, float partialTick, List<Runnable> postContainerRender, CallbackInfo ci) {
        try {
            if (isLockedByArchipelago()) {
                RenderSystem.m_157429_(0.35F, 0.35F, 0.35F, 1.0F);
            }
        } catch (Exception ignored) {
        }
    }

    @Inject(method = "renderWidget", at = @At("RETURN"), remap = false, require = 0)
    private void overlayLockedAbility(PoseStack poseStack, Rectangle containerBounds, int mouseX, int mouseY, int containerMouseX, int containerMouseY, float partialTick, List<Runnable> postContainerRender, CallbackInfo ci) {
        try {
            if (isLockedByArchipelago()) {
                Rectangle bounds = getWidgetBounds(containerBounds);
                fillLockedOverlay(poseStack, bounds);
            }
        } catch (Exception ignored) {
        }

        // Outside the try so the reset happens even when the lock check or bounds lookup throws.
        RenderSystem.m_157429_(1.0F, 1.0F, 1.0F, 1.0F);
    }

    /**
     * Stops at the first decisive result: for a specialization with specializations not locked,
     * false; if locked, getAbility's id decides. Otherwise true if getAbilityName is non-null and
     * not unlocked, or getAbility's id is not unlocked, or its parent is a SpecializedSkill whose
     * id isn't unlocked. Example: ability unlocked but group not gives true; null getAbility gives
     * false.
     */
    private boolean isLockedByArchipelago() throws ReflectiveOperationException {
        boolean specialization = this.isSpecializationWidget();
        if (specialization) {
            if (!APSkillLockManager.areSpecializationsLockedClient()) {
                return false;
            }

            TieredSkill specializationAbility = (TieredSkill) this.invoke("getAbility");
            if (specializationAbility != null) {
                return !APSkillLockManager.isSkillUnlockedClient(specializationAbility.getId());
            }
        }

        String abilityName = (String) this.invoke("getAbilityName");
        if (abilityName != null && !APSkillLockManager.isSkillUnlockedClient(abilityName)) {
            return true;
        }

        TieredSkill ability = (TieredSkill) this.invoke("getAbility");
        if (ability == null) {
            return false;
        }

        if (!APSkillLockManager.isSkillUnlockedClient(ability.getId())) {
            return true;
        }

        return ability.getParent() instanceof SpecializedSkill abilityGroup && !APSkillLockManager.isSkillUnlockedClient(abilityGroup.getId());
    }

    /**
     * A widget without isSpecialization is treated as a plain ability widget instead of failing
     * the whole check.
     */
    private boolean isSpecializationWidget() {
        try {
            return this.invokeBoolean("isSpecialization");
        } catch (ReflectiveOperationException ignored) {
            return false;
        }
    }

    /**
     * A missing method, a throwing call or a non-Rectangle result moves on to four int fields,
     * each tried under two names; if any field is absent, the container bounds passed in are used.
     */
    private Rectangle getWidgetBounds(Rectangle fallback) throws ReflectiveOperationException {
        try {
            Object bounds = this.invoke("getClickableBounds");
            if (bounds instanceof Rectangle rectangle) {
                return rectangle;
            }
        } catch (ReflectiveOperationException ignored) {
        }

        Integer x = this.getIntField("f_93620_", "x");
        Integer y = this.getIntField("f_93621_", "y");
        Integer width = this.getIntField("f_93618_", "width");
        Integer height = this.getIntField("f_93619_", "height");
        if (x != null && y != null && width != null && height != null) {
            return new Rectangle(x, y, width, height);
        }

        return fallback;
    }

    private Object invoke(String methodName, Object... args) throws ReflectiveOperationException {
        Method method = this.findMethod(methodName, args.length);
        method.setAccessible(true);
        return method.invoke(this, args);
    }

    private boolean invokeBoolean(String methodName, Object... args) throws ReflectiveOperationException {
        return (Boolean) this.invoke(methodName, args);
    }

    /**
     * Returns the first listed name found anywhere in the class chain, or null if none is; a field
     * that getInt can't read as int throws IllegalArgumentException to the caller's catch.
     */
    private Integer getIntField(String... names) throws IllegalAccessException {
        for (String name : names) {
            Field field = this.findField(name);
            if (field != null) {
                field.setAccessible(true);
                return field.getInt(this);
            }
        }

        return null;
    }

    private void fillLockedOverlay(PoseStack poseStack, Rectangle bounds) {
        poseStack.m_85836_();
        poseStack.m_85837_(0.0D, 0.0D, 500.0D);
        GuiComponent.m_93172_(poseStack, bounds.x, bounds.y, bounds.x + bounds.width, bounds.y + bounds.height, 0xAA202020);
        poseStack.m_85849_();
    }

    /**
     * Parameter types aren't compared, only name and count, from the runtime class upward.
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

    /**
     * Returns the nearest declaration up the superclass chain, or null once Object has been
     * checked.
     */
    private Field findField(String fieldName) {
        Class<?> current = this.getClass();
        while (current != null) {
            try {
                return current.getDeclaredField(fieldName);
            } catch (NoSuchFieldException ignored) {
                current = current.getSuperclass();
            }
        }

        return null;
    }
}
