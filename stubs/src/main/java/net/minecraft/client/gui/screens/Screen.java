// Stand-in for Minecraft's Screen: a menu open over the game.
package net.minecraft.client.gui.screens;

import net.minecraft.network.chat.Component;

public class Screen {
    public final Component title;

    public Screen(Component title) {
        this.title = title;
    }
}
