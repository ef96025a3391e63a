// Stand-in for Minecraft's Options: the render distance and whether the F3 debug screen is open.
package net.minecraft.client;

public class Options {
    public int renderDistance = 12;
    public boolean renderDebug;

    /** getEffectiveRenderDistance */
    public int m_193772_() {
        return renderDistance;
    }
}
