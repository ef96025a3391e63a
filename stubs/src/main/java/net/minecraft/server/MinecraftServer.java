// Stand-in for Minecraft's (integrated) server: its levels, players and commands, started and stopped
// with the Forge events the game posts, and its world kept in a folder. It runs its work at once, as
// the server side; the host ticks its levels.
package net.minecraft.server;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.commands.Commands;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.storage.PrimaryLevelData;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.event.server.ServerAboutToStartEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.fml.LogicalSide;
import net.minecraftforge.fml.util.thread.EffectiveSide;
import net.minecraftforge.server.ServerLifecycleHooks;

public class MinecraftServer {
    private final File worldFolder;
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList();
    private final Commands commands = new Commands();
    private PrimaryLevelData levelData;

    public MinecraftServer(File worldFolder) {
        this.worldFolder = worldFolder;
    }

    public void start() {
        ServerLifecycleHooks.setCurrentServer(this);
        execute(() -> {
            MinecraftForge.EVENT_BUS.post(new ServerAboutToStartEvent());
            MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(commands.getDispatcher()));
            levelData = PrimaryLevelData.load(worldFolder);
            addLevel(Level.OVERWORLD, DimensionType.OVERWORLD, "data");
            addLevel(Level.NETHER, DimensionType.NETHER, "DIM-1/data");
            addLevel(Level.END, DimensionType.END, "DIM1/data");
            MinecraftForge.EVENT_BUS.post(new ServerStartingEvent());
        });
    }

    private void addLevel(ResourceKey<Level> dimension, DimensionType type, String dataFolder) {
        ServerLevel level = new ServerLevel(this, dimension, type, levelData, new File(worldFolder, dataFolder));
        levels.put(dimension, level);
        MinecraftForge.EVENT_BUS.post(new LevelEvent.Load(level));
    }

    /** Saves the world, then unloads its levels. */
    public void stop() {
        // Stopping saves only level.dat and each level's saved data, and posts no ServerStopping
        // or ServerStopped event; Minecraft's server also saves chunks and players, and Forge
        // posts both events.
        execute(() -> {
            levelData.save(worldFolder);
            for (ServerLevel level : levels.values()) {
                level.getDataStorage().save();
                MinecraftForge.EVENT_BUS.post(new LevelEvent.Unload(level));
            }
            levels.clear();
        });
        ServerLifecycleHooks.setCurrentServer(null);
    }

    /** Runs work on the server. */
    public void execute(Runnable work) {
        // Minecraft queues work called from other threads for its own server thread; this stub has
        // no such thread or queue.
        EffectiveSide.runOn(LogicalSide.SERVER, work);
    }

    public ServerLevel getLevel(ResourceKey<Level> dimension) {
        return levels.get(dimension);
    }

    public ServerLevel overworld() {
        return getLevel(Level.OVERWORLD);
    }

    public Iterable<ServerLevel> getAllLevels() {
        return levels.values();
    }

    public PlayerList getPlayerList() {
        return playerList;
    }

    public Commands getCommands() {
        return commands;
    }

    public ServerLevel m_129880_(ResourceKey<Level> dimension) { return getLevel(dimension); }
    public Iterable<ServerLevel> m_129785_() { return getAllLevels(); }
    public PlayerList m_6846_() { return getPlayerList(); }
}
