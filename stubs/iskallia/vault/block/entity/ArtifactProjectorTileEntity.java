// Stand-in for Vault Hunters' artifact projector.
package iskallia.vault.block.entity;

import net.minecraft.world.entity.player.Player;

public class ArtifactProjectorTileEntity {
    public boolean completed;
    public boolean consuming;

    public void consume(Player player) {
        if (this.completed) {
            this.consuming = true;
        }
    }
}
