// Stand-in for Minecraft's ClientboundGameEventPacket: a weather change the server tells its players.
// On the client the rain and thunder level changes set the client level's levels.
package net.minecraft.network.protocol.game;

import net.minecraft.client.multiplayer.ClientLevel;

public class ClientboundGameEventPacket {
    public record Type(String name) {}

    /** START_RAINING, STOP_RAINING, RAIN_LEVEL_CHANGE, THUNDER_LEVEL_CHANGE */
    public static final Type f_132154_ = new Type("start_raining");
    public static final Type f_132155_ = new Type("stop_raining");
    public static final Type f_132160_ = new Type("rain_level_change");
    public static final Type f_132161_ = new Type("thunder_level_change");

    private final Type event;
    private final float param;

    public ClientboundGameEventPacket(Type event, float param) {
        this.event = event;
        this.param = param;
    }

    public void handle(ClientLevel level) {
        // Start and stop raining change nothing here, unlike Minecraft's client.
        if (event == f_132160_) {
            level.setRainLevel(param);
        } else if (event == f_132161_) {
            level.setThunderLevel(param);
        }
    }
}
