// Stand-in for the game (Minecraft 1.20.1): BlockGetter.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

/** Something that holds blocks. */
public interface BlockGetter {

    BlockState m_8055_(BlockPos pos);
}
