// Stand-in for Minecraft's DimensionSpecialEffects: a dimension's cloud height.
package net.minecraft.client.renderer;

public class DimensionSpecialEffects {
    private final float cloudHeight;

    public DimensionSpecialEffects(float cloudHeight) {
        this.cloudHeight = cloudHeight;
    }

    /** getCloudHeight */
    public float m_108871_() {
        return cloudHeight;
    }
}
