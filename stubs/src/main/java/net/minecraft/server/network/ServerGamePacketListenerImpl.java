// Stand-in for Minecraft's ServerGamePacketListenerImpl: the server's end of a player's connection, to
// the client at the other end, until it is disconnected.
package net.minecraft.server.network;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundGameEventPacket;
import net.minecraft.server.level.ServerPlayer;

public class ServerGamePacketListenerImpl {
    public final ServerPlayer player;
    public final Minecraft client;
    private Component disconnectReason;

    public ServerGamePacketListenerImpl(ServerPlayer player, Minecraft client) {
        this.player = player;
        this.client = client;
    }

    public void disconnect(Component reason) {
        // Only records the reason; Minecraft also sends it and closes the connection.
        disconnectReason = reason;
    }

    public boolean isConnected() {
        return disconnectReason == null;
    }

    public Component getDisconnectReason() {
        return disconnectReason;
    }

    /** Hands the packet to the client, which applies it on its main thread. */
    public void send(ClientboundGameEventPacket packet) {
        if (isConnected() && client != null) {
            client.execute(() -> {
                if (client.level != null) {
                    packet.handle(client.level);
                }
            });
        }
    }
}
