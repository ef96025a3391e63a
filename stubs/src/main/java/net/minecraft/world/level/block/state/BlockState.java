// Stand-in for Minecraft's BlockState. The stand-in's levels hold no blocks: every position is air.
package net.minecraft.world.level.block.state;

public class BlockState {
    public static final BlockState AIR = new BlockState();
}
