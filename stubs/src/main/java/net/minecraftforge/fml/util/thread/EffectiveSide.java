// Stand-in for Forge's EffectiveSide: the logical side of the work now running. The game here runs on
// one thread, so server work is run through runOn(SERVER, ...); outside it the side is the physical one.
package net.minecraftforge.fml.util.thread;

import net.minecraftforge.fml.LogicalSide;
import net.minecraftforge.fml.loading.FMLEnvironment;

public class EffectiveSide {
    private static final ThreadLocal<LogicalSide> current = new ThreadLocal<>();

    public static LogicalSide get() {
        LogicalSide side = current.get();
        if (side != null) {
            return side;
        }
        return FMLEnvironment.dist.isDedicatedServer() ? LogicalSide.SERVER : LogicalSide.CLIENT;
    }

    public static void runOn(LogicalSide side, Runnable work) {
        LogicalSide before = current.get();
        current.set(side);
        try {
            work.run();
        } finally {
            current.set(before);
        }
    }
}
