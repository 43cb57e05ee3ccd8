// Stand-in for the game (Minecraft 1.20.1): MapColor.
package net.minecraft.world.level.material;

/** The colour of a block on maps. */
public class MapColor {
    public static final MapColor f_283761_ = new MapColor();
}
