// Stand-in for Forge's ModList: the mods the host lists, each with its container and mod file.
package net.minecraftforge.fml;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Supplier;

import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.forgespi.language.IModFileInfo;

public class ModList {
    private static final ModList INSTANCE = new ModList();
    private final Map<String, ModContainer> mods = new LinkedHashMap<>();

    public static ModList get() {
        return INSTANCE;
    }

    /** Lists a mod and constructs its mod object, as the loader does for each mod it finds. */
    public ModContainer load(String modId, String version, Supplier<?> constructor) {
        ModContainer container = new ModContainer(modId, version);
        mods.put(modId, container);
        container.mod = FMLJavaModLoadingContext.construct(container.getEventBus(), constructor);
        return container;
    }

    public boolean isLoaded(String modId) {
        return mods.containsKey(modId);
    }

    public Optional<? extends ModContainer> getModContainerById(String modId) {
        return Optional.ofNullable(mods.get(modId));
    }

    public IModFileInfo getModFileById(String modId) {
        ModContainer container = mods.get(modId);
        return container == null ? null : () -> List.of(container);
    }
}
