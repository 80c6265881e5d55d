/*
 * Reports a finished artifact puzzle to the mod's manager: after
 * ArtifactProjectorTileEntity.consume ends, it reads the block entity's shadowed completed and
 * consuming flags and passes a server-side player to onArtifactPuzzleCompleted.
 */
package garvitor.vhapmod.mixin;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import garvitor.vhapmod.VaultHuntersAPMod;

@Mixin(targets = "iskallia.vault.block.entity.ArtifactProjectorTileEntity", remap = false)
public class ArtifactProjectorCompletionMixin {

    @Shadow
    public boolean completed;

    @Shadow
    public boolean consuming;

    @Inject(method = "consume", at = @At("TAIL"), remap = false)
    private void vhap$onArtifactPuzzleConsumed(Player player, CallbackInfo ci) {
        // All four conditions must hold; a non-server Player or a null manager skips the call.
        if (this.completed && this.consuming && player instanceof ServerPlayer serverPlayer && VaultHuntersAPMod.getManager() != null) {
            VaultHuntersAPMod.getManager().onArtifactPuzzleCompleted(serverPlayer);
        }
    }
}
