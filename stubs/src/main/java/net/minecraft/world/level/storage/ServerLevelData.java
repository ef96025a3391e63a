// Stand-in for Minecraft's ServerLevelData: the weather counters and flags the server ticks.
package net.minecraft.world.level.storage;

/**
 * Only the weather members here; Minecraft's interface also holds spawn, game type and other world
 * settings.
 */
public interface ServerLevelData extends LevelData {
    int getClearWeatherTime();

    void setClearWeatherTime(int time);

    int getThunderTime();

    void setThunderTime(int time);

    int getRainTime();

    void setRainTime(int time);

    void setThundering(boolean thundering);

    void setRaining(boolean raining);

    default int m_6537_() {
        return getClearWeatherTime();
    }

    default void m_6393_(int time) {
        setClearWeatherTime(time);
    }

    default int m_6558_() {
        return getThunderTime();
    }

    default void m_6398_(int time) {
        setThunderTime(time);
    }

    default int m_6531_() {
        return getRainTime();
    }

    default void m_6399_(int time) {
        setRainTime(time);
    }

    default void m_5557_(boolean thundering) {
        setThundering(thundering);
    }

    default void m_5565_(boolean raining) {
        setRaining(raining);
    }
}
