/*
 * Registers the mod's one sound event through a deferred register and plays it at a player's
 * position.
 */
package garvitor.vhapmod;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModSounds {
    public static final DeferredRegister<SoundEvent> SOUNDS =
            DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "apvaulthuntersmod");
    
    public static final RegistryObject<SoundEvent> ARCHIPELA_BITS_GAIN = SOUNDS.register("archipela_bits_gain",
            () -> new SoundEvent(new ResourceLocation("apvaulthuntersmod", "archipela_bits_gain")));
    
    public static void playArchipelaBitsGain(ServerPlayer player) {
        // Passing null as the excluded player lets everyone nearby hear the sound, the target
        // player included; it plays in the players category at volume 0.7 and normal pitch 1.0.
        player.f_19853_.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                ARCHIPELA_BITS_GAIN.get(), SoundSource.PLAYERS, 0.7f, 1.0f);
    }
}
