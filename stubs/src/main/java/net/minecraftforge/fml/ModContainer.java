// Stand-in for Forge's mod container: a listed mod, its mod bus and its mod object.
package net.minecraftforge.fml;

import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.forgespi.language.IModInfo;

/**
 * Forge's container returns an IModInfo from getModInfo; this stub is one itself.
 */
public class ModContainer implements IModInfo {
    private final String modId;
    private final String version;
    private final IEventBus eventBus = new EventBus();
    Object mod;

    ModContainer(String modId, String version) {
        this.modId = modId;
        this.version = version;
    }

    @Override
    public String getModId() {
        return modId;
    }

    public String getVersion() {
        return version;
    }

    public IEventBus getEventBus() {
        return eventBus;
    }

    public Object getMod() {
        return mod;
    }
}
