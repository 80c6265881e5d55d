// Stand-in for Minecraft's vanilla sound events that the mod plays.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public final class SoundEvents {
    public static final SoundEvent f_12275_ = new SoundEvent(new ResourceLocation("minecraft", "f_12275_"));

    private SoundEvents() {
    }
}
