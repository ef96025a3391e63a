// Stand-in for Forge's PacketDistributor: which players a client-bound message goes to.
package net.minecraftforge.network;

import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.server.ServerLifecycleHooks;

public class PacketDistributor<T> {
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>(player -> List.of(player));
    public static final PacketDistributor<Void> ALL = new PacketDistributor<>(none -> {
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        return server == null ? List.of() : server.getPlayerList().getPlayers();
    });

    /**
     * Here a target is just the list of players, read at send time; Forge's PacketTarget wraps a
     * packet-sending function instead.
     */
    public record PacketTarget(Supplier<List<ServerPlayer>> players) {}

    private final Function<T, List<ServerPlayer>> targets;

    private PacketDistributor(Function<T, List<ServerPlayer>> targets) {
        this.targets = targets;
    }

    public PacketTarget with(Supplier<T> argument) {
        return new PacketTarget(() -> targets.apply(argument.get()));
    }

    public PacketTarget noArg() {
        return with(() -> null);
    }
}
