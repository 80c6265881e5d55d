// Stand-in for Minecraft's block ray hit.
package net.minecraft.world.phys;

public class BlockHitResult {
}
