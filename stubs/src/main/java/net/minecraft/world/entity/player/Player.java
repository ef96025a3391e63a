// Stand-in for Minecraft's Player: a named entity that can be sent chat messages.
package net.minecraft.world.entity.player;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;

public abstract class Player extends Entity {
    private final String name;

    protected Player(String name) {
        this.name = name;
    }

    public Component getDisplayName() {
        // The plain name; Minecraft adds team formatting and hover text.
        return Component.literal(name);
    }

    public abstract void sendSystemMessage(Component message);

    /** sendSystemMessage */
    public void m_213846_(Component message) {
        sendSystemMessage(message);
    }
}
