// Stand-in for Minecraft's Particle (nothing is drawn): keeps its colour.
package net.minecraft.client.particle;

public class Particle {
    public float rCol = 1.0F;
    public float gCol = 1.0F;
    public float bCol = 1.0F;

    /** setColor */
    public void m_107253_(float r, float g, float b) {
        rCol = r;
        gCol = g;
        bCol = b;
    }
}
