// Stand-in for Forge's FMLJavaModLoadingContext: while a mod is constructed, get() gives its mod bus.
package net.minecraftforge.fml.javafmlmod;

import java.util.function.Supplier;

import net.minecraftforge.eventbus.api.IEventBus;

public class FMLJavaModLoadingContext {
    private static FMLJavaModLoadingContext current;
    private final IEventBus modEventBus;

    private FMLJavaModLoadingContext(IEventBus modEventBus) {
        this.modEventBus = modEventBus;
    }

    public static FMLJavaModLoadingContext get() {
        return current;
    }

    public IEventBus getModEventBus() {
        return modEventBus;
    }

    /** Constructs a mod object with modEventBus as its loading context. */
    public static Object construct(IEventBus modEventBus, Supplier<?> constructor) {
        current = new FMLJavaModLoadingContext(modEventBus);
        return constructor.get();
    }
}
