// Stand-in for Minecraft's LocalPlayer: the client's own player; its messages go to the client's chat.
package net.minecraft.client.player;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends Player {
    private final Minecraft minecraft;

    public LocalPlayer(Minecraft minecraft, String name) {
        super(name);
        this.minecraft = minecraft;
    }

    @Override
    public void sendSystemMessage(Component message) {
        minecraft.chat.add(message);
    }
}
