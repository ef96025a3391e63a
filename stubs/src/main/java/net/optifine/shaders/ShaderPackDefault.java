// Stand-in for OptiFine's ShaderPackDefault: only its presence matters, as the sign that OptiFine's
// shaders are installed.
package net.optifine.shaders;

public class ShaderPackDefault {
}
