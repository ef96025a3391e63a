// Stand-in for Minecraft's PrimaryLevelData: the world's times and weather, kept in level.dat in the
// world folder (a properties file here).
package net.minecraft.world.level.storage;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.util.Properties;

public class PrimaryLevelData implements ServerLevelData {
    private long dayTime;
    private long gameTime;
    private boolean raining;
    private boolean thundering;
    private int clearWeatherTime;
    private int rainTime;
    private int thunderTime;

    @Override public long getDayTime() { return dayTime; }
    @Override public long getGameTime() { return gameTime; }
    @Override public boolean isThundering() { return thundering; }
    @Override public boolean isRaining() { return raining; }
    @Override public int getClearWeatherTime() { return clearWeatherTime; }
    @Override public void setClearWeatherTime(int time) { clearWeatherTime = time; }
    @Override public int getThunderTime() { return thunderTime; }
    @Override public void setThunderTime(int time) { thunderTime = time; }
    @Override public int getRainTime() { return rainTime; }
    @Override public void setRainTime(int time) { rainTime = time; }
    @Override public void setThundering(boolean thundering) { this.thundering = thundering; }
    @Override public void setRaining(boolean raining) { this.raining = raining; }

    public void setDayTime(long time) {
        dayTime = time;
    }

    public void setGameTime(long time) {
        gameTime = time;
    }

    /** The world's level data as saved in folder, or a new world's. */
    public static PrimaryLevelData load(File folder) {
        PrimaryLevelData data = new PrimaryLevelData();
        File file = new File(folder, "level.dat");
        if (file.exists()) {
            Properties p = new Properties();
            try (Reader reader = new FileReader(file)) {
                p.load(reader);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            // A missing number key throws NumberFormatException here, where Minecraft's reader
            // falls back to 0; a missing flag reads as false in both.
            data.dayTime = Long.parseLong(p.getProperty("DayTime"));
            data.gameTime = Long.parseLong(p.getProperty("Time"));
            data.raining = Boolean.parseBoolean(p.getProperty("raining"));
            data.thundering = Boolean.parseBoolean(p.getProperty("thundering"));
            data.clearWeatherTime = Integer.parseInt(p.getProperty("clearWeatherTime"));
            data.rainTime = Integer.parseInt(p.getProperty("rainTime"));
            data.thunderTime = Integer.parseInt(p.getProperty("thunderTime"));
        }
        return data;
    }

    public void save(File folder) {
        Properties p = new Properties();
        p.setProperty("DayTime", Long.toString(dayTime));
        p.setProperty("Time", Long.toString(gameTime));
        p.setProperty("raining", Boolean.toString(raining));
        p.setProperty("thundering", Boolean.toString(thundering));
        p.setProperty("clearWeatherTime", Integer.toString(clearWeatherTime));
        p.setProperty("rainTime", Integer.toString(rainTime));
        p.setProperty("thunderTime", Integer.toString(thunderTime));
        folder.mkdirs();
        // Overwrites level.dat in place as properties; Minecraft writes compressed NBT to a
        // temporary file and keeps the previous file as level.dat_old.
        try (Writer writer = new FileWriter(new File(folder, "level.dat"))) {
            p.store(writer, "level");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
