// Stand-in for Minecraft's LevelData: a world's time and weather, under both names the mod calls.
package net.minecraft.world.level.storage;

public interface LevelData {
    long getDayTime();

    long getGameTime();

    boolean isThundering();

    boolean isRaining();

    default long m_6792_() {
        return getDayTime();
    }

    default long m_6793_() {
        return getGameTime();
    }

    default boolean m_6534_() {
        return isThundering();
    }

    default boolean m_6533_() {
        return isRaining();
    }
}
