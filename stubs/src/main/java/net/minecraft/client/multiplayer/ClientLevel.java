// Stand-in for Minecraft's ClientLevel: the level the client shows. In the integrated game it reads the
// server's level data, as the game's time and weather packets keep it; its rain and thunder levels come
// from the server's game event packets.
package net.minecraft.client.multiplayer;

import net.minecraft.client.renderer.DimensionSpecialEffects;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.storage.LevelData;

public class ClientLevel extends Level {
    private final DimensionSpecialEffects effects;

    public ClientLevel(ResourceKey<Level> dimension, DimensionType type, LevelData levelData, DimensionSpecialEffects effects) {
        super(dimension, type, levelData);
        this.effects = effects;
    }

    /** effects */
    public DimensionSpecialEffects m_104583_() {
        return effects;
    }
}
