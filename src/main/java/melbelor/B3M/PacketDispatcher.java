/*
 * Wraps the three ways of sending over PacketHandler's shared channel; PacketHandler.init must
 * have run first, because INSTANCE is null until then.
 */
package melbelor.B3M;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.PacketDistributor;

/**
 * Sends the mod's messages through PacketHandler's channel.
 */
public class PacketDispatcher {

    public static void sendPacketToServer(Object message) {
        PacketHandler.INSTANCE.sendToServer(message);
    }

    public static void sendPacketToAllPlayers(Object message) {
        // Sends to every connected player.
        PacketHandler.INSTANCE.send(PacketDistributor.ALL.noArg(), message);
    }

    public static void sendPacketToPlayer(Object message, ServerPlayer player) {
        // The supplier names the single player who receives the message.
        PacketHandler.INSTANCE.send(PacketDistributor.PLAYER.with(() -> player), message);
    }
}
