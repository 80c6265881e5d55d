/*
 * When an ArtifactBossEntity finishes m_6667_ and the DamageSource's m_7639_ result is a
 * ServerPlayer, passes that player to the manager's onHeraldDefeated.
 */
package garvitor.vhapmod.mixin;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import garvitor.vhapmod.VaultHuntersAPMod;

@Mixin(targets = "iskallia.vault.entity.boss.ArtifactBossEntity", remap = false)
public class HeraldDefeatMixin {

    @Inject(method = "m_6667_", at = @At("TAIL"), remap = false)
    private void vhap$onHeraldDefeated(DamageSource source, CallbackInfo ci) {
        // Any other source result, including null, or a null manager skips the call.
        if (source.m_7639_() instanceof ServerPlayer player && VaultHuntersAPMod.getManager() != null) {
            VaultHuntersAPMod.getManager().onHeraldDefeated(player);
        }
    }
}
