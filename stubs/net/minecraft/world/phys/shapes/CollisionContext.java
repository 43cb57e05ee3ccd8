// Stand-in for the game (Minecraft 1.20.1): CollisionContext.
package net.minecraft.world.phys.shapes;

/** Who asks for a shape. */
public interface CollisionContext {
}
