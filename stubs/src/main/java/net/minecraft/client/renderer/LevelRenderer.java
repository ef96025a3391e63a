// Stand-in for Minecraft's LevelRenderer (no renderer here): the packed light at a block, full sky
// light and no block light, as in open air.
package net.minecraft.client.renderer;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockAndTintGetter;
import net.minecraft.world.level.block.state.BlockState;

public class LevelRenderer {
    /** getLightColor: sky light in bits 20-23, block light in bits 4-7. */
    public static int m_109537_(BlockAndTintGetter level, BlockState state, BlockPos pos) {
        return 15 << 20;
    }
}
