// Stand-in for Minecraft's PlayerList: the players on the server.
package net.minecraft.server.players;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.game.ClientboundGameEventPacket;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.level.Level;

public class PlayerList {
    private final List<ServerPlayer> players = new CopyOnWriteArrayList<>();

    public List<ServerPlayer> getPlayers() {
        return players;
    }

    /** Joins a player, connected to the given client. */
    public void placeNewPlayer(ServerPlayer player, Minecraft client) {
        // Joining here only attaches a connection and lists the player; Minecraft also sends the
        // client its world, and Forge posts PlayerLoggedInEvent.
        player.connection = new ServerGamePacketListenerImpl(player, client);
        players.add(player);
    }

    public void remove(ServerPlayer player) {
        players.remove(player);
    }

    /** broadcastAll: to every player in the dimension. */
    public void m_11270_(ClientboundGameEventPacket packet, ResourceKey<Level> dimension) {
        for (ServerPlayer player : players) {
            if (player.serverLevel().dimension() == dimension) {
                player.connection.send(packet);
            }
        }
    }
}
