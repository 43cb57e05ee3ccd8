// Stand-in for the game (Minecraft 1.20.1): LevelReader.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;

/** Read access to a level. */
public interface LevelReader extends BlockGetter {

    default boolean m_46859_(BlockPos pos) {
        return m_8055_(pos).m_60795_();
    }
}
