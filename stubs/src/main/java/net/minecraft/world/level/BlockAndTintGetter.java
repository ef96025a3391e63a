// Stand-in for Minecraft's BlockAndTintGetter: what the renderer reads blocks from.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public interface BlockAndTintGetter {
    /** getBlockState */
    BlockState m_8055_(BlockPos pos);
}
