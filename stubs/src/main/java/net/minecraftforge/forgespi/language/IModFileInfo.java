// Stand-in for Forge's IModFileInfo: the mods one mod file holds.
package net.minecraftforge.forgespi.language;

import java.util.List;

public interface IModFileInfo {
    List<IModInfo> getMods();
}
