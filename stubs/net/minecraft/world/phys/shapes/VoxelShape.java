// Stand-in for the game (Minecraft 1.20.1): VoxelShape, as one box.
package net.minecraft.world.phys.shapes;

/** A box inside a block, in blocks (0..1). */
public record VoxelShape(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
}
