// Stand-in for Minecraft's ServerLevel: a level of the running server. Every dimension shares the
// world's level data; only the overworld sets its day time, as the other dimensions follow it.
package net.minecraft.server.level;

import java.io.File;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraft.world.level.storage.PrimaryLevelData;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final PrimaryLevelData levelData;
    private final DimensionDataStorage dataStorage;

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, DimensionType type, PrimaryLevelData levelData, File dataFolder) {
        super(dimension, type, levelData);
        this.server = server;
        this.levelData = levelData;
        this.dataStorage = new DimensionDataStorage(dataFolder);
    }

    public DimensionDataStorage getDataStorage() {
        return dataStorage;
    }

    public void setDayTime(long time) {
        if (dimension() == OVERWORLD) {
            levelData.setDayTime(time);
        }
    }

    /** setDayTime */
    public void m_8615_(long time) {
        setDayTime(time);
    }

    @Override
    public PrimaryLevelData getLevelData() {
        return levelData;
    }

    @Override
    public MinecraftServer getServer() {
        return server;
    }
}
