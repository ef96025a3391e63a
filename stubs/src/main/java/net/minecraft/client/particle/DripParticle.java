// Stand-in for Minecraft's DripParticle: a falling drop of a fluid.
package net.minecraft.client.particle;

public class DripParticle extends Particle {
}
