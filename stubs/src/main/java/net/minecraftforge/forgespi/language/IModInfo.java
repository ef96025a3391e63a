// Stand-in for Forge's IModInfo: one mod's description, here its id.
package net.minecraftforge.forgespi.language;

public interface IModInfo {
    String getModId();
}
