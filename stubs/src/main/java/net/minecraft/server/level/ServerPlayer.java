// Stand-in for Minecraft's ServerPlayer: a player on the server, in a level, with a permission level
// (2 and above: operator). Its messages go to its client's chat while it is connected.
package net.minecraft.server.level;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public ServerGamePacketListenerImpl connection;
    private final ServerLevel level;
    private final int permissionLevel;

    public ServerPlayer(ServerLevel level, String name, int permissionLevel) {
        super(name);
        this.level = level;
        this.permissionLevel = permissionLevel;
    }

    public ServerLevel serverLevel() {
        return level;
    }

    public MinecraftServer getServer() {
        return level.getServer();
    }

    public CommandSourceStack createCommandSourceStack() {
        // The permission level is fixed at construction; Minecraft reads it from the server's
        // operator list.
        return new CommandSourceStack(this, permissionLevel);
    }

    @Override
    public void sendSystemMessage(Component message) {
        if (connection != null && connection.isConnected() && connection.client != null) {
            connection.client.chat.add(message);
        }
    }
}
