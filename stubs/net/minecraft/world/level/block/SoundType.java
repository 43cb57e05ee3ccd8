// Stand-in for the game (Minecraft 1.20.1): SoundType.
package net.minecraft.world.level.block;

/** The sounds of a block. */
public class SoundType {
    public static final SoundType f_56746_ = new SoundType();
}
