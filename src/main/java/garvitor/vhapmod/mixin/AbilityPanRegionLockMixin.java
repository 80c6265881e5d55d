/*
 * Once the ability pan region has drawn its foreground, draws a translucent dark box over each
 * ability widget the lock manager reports as locked on the client. Private fields and methods of
 * the region and its widgets are reached by name through reflection that walks the class
 * hierarchy. Each widget's clickable bounds are mapped to screen coordinates from the view centre,
 * viewport translation and scale. Any failure abandons that frame's overlay instead of throwing
 * into rendering.
 */
package garvitor.vhapmod.mixin;

import com.mojang.blaze3d.vertex.PoseStack;

import iskallia.vault.skill.base.TieredSkill;

import java.awt.Rectangle;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

import net.minecraft.client.gui.GuiComponent;
import net.minecraft.world.phys.Vec2;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import garvitor.vhapmod.APSkillLockManager;

@Mixin(targets = "iskallia.vault.client.gui.screen.player.legacy.tab.split.pan.AbilityPanRegion", remap = false)
public abstract class AbilityPanRegionLockMixin {

    /**
     * Injecting at return puts the overlay above the original drawing; require = 0 lets loading
     * continue if the target method is not found.
     */
    @Inject(method = "renderTabForeground", at = @At("RETURN"), remap = false, require = 0)
    private void overlayLockedAbilities(PoseStack poseStack, Rectangle scissorFrame, int relMouseX, int relMouseY, float partialTick, List<Runnable> delayedRenders, CallbackInfo ci) {
        try {
            Map<?, ?> widgets = (Map<?, ?>) getField("abilityWidgets");
            if (widgets == null || widgets.isEmpty()) {
                return;
            }

            Rectangle viewQuad = (Rectangle) invoke("getBounds");
            float scale = getFloatField("viewportScale", 1.0F);
            Vec2 translation = (Vec2) getField("viewportTranslation");
            float offsetX = translation != null ? translation.f_82470_ : 0.0F;
            float offsetY = translation != null ? translation.f_82471_ : 0.0F;
            float viewMidX = viewQuad.x + viewQuad.width / 2.0F;
            float viewMidY = viewQuad.y + viewQuad.height / 2.0F;

            for (Object widget : widgets.values()) {
                if (!this.isWidgetLockedByArchipelago(widget)) {
                    continue;
                }

                Rectangle bounds = (Rectangle) invoke(widget, "getClickableBounds");
                // Bounds are offset by the viewport translation, scaled, then placed around the
                // view centre: view x=100, width 200 gives centre 200, and bounds.x=-10 with
                // offset 5 and scale 2 gives x1 = 200 + (-5)*2 = 190.
                int x1 = Math.round(viewMidX + (bounds.x + offsetX) * scale);
                int y1 = Math.round(viewMidY + (bounds.y + offsetY) * scale);
                int x2 = Math.round(viewMidX + (bounds.x + bounds.width + offsetX) * scale);
                int y2 = Math.round(viewMidY + (bounds.y + bounds.height + offsetY) * scale);
                this.fillLockedOverlay(poseStack, x1, y1, x2, y2);
            }
        } catch (Exception ignored) {
            // Skip this skill tab overlay pass and retry next render frame rather than crashing.
        }
    }

    /**
     * A specialization widget is locked only while specializations are locked and its ability id
     * is not unlocked; if it has no ability, or for any other widget, the ability name decides,
     * and a null name counts as unlocked.
     */
    private boolean isWidgetLockedByArchipelago(Object widget) throws ReflectiveOperationException {
        boolean specialization = (Boolean) invoke(widget, "isSpecialization");
        if (specialization) {
            if (!APSkillLockManager.areSpecializationsLockedClient()) {
                return false;
            }

            TieredSkill ability = (TieredSkill) invoke(widget, "getAbility");
            if (ability != null) {
                return !APSkillLockManager.isSkillUnlockedClient(ability.getId());
            }
        }

        String abilityName = (String) invoke(widget, "getAbilityName");
        return abilityName != null && !APSkillLockManager.isSkillUnlockedClient(abilityName);
    }

    /**
     * The mixin is merged into the target class, so this is the pan region itself and its private
     * members are reachable.
     */
    private Object invoke(String methodName, Object... args) throws ReflectiveOperationException {
        return invoke(this, methodName, args);
    }

    private Object invoke(Object target, String methodName, Object... args) throws ReflectiveOperationException {
        // Matches by name and argument count only, searching from the runtime class upward; among
        // overloads with the same count, the first one reflection lists is used.
        Method method = this.findMethod(target.getClass(), methodName, args.length);
        method.setAccessible(true);
        return method.invoke(target, args);
    }

    private Object getField(String fieldName) throws ReflectiveOperationException {
        Field field = this.findField(this.getClass(), fieldName);
        field.setAccessible(true);
        return field.get(this);
    }

    /**
     * Returns the fallback when the field is missing or not numeric, so a missing scale draws at
     * 1.0.
     */
    private float getFloatField(String fieldName, float fallback) {
        try {
            Object value = this.getField(fieldName);
            return value instanceof Number number ? number.floatValue() : fallback;
        } catch (Exception ignored) {
            return fallback;
        }
    }

    private void fillLockedOverlay(PoseStack poseStack, int x1, int y1, int x2, int y2) {
        poseStack.m_85836_();
        // Translating 500 on z lifts the fill above the widgets, and the pop restores the
        // transform; the colour is a translucent dark grey in ARGB.
        poseStack.m_85837_(0.0D, 0.0D, 500.0D);
        GuiComponent.m_93172_(poseStack, x1, y1, x2, y2, 0xAA202020);
        poseStack.m_85849_();
    }

    private Method findMethod(Class<?> type, String methodName, int argCount) throws NoSuchMethodException {
        Class<?> current = type;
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
     * Returns the field from the nearest class that declares it, so a subclass field hides a
     * superclass field of the same name.
     */
    private Field findField(Class<?> type, String fieldName) throws NoSuchFieldException {
        Class<?> current = type;
        while (current != null) {
            try {
                return current.getDeclaredField(fieldName);
            } catch (NoSuchFieldException ignored) {
                current = current.getSuperclass();
            }
        }
        throw new NoSuchFieldException(fieldName);
    }
}
