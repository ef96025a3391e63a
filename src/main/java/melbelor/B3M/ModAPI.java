package melbelor.B3M;

import net.minecraft.util.Mth;
import net.minecraft.world.level.Level;

/**
 * What api/B3MAPI forwards to: each call reaches its setting in B3M_Core.
 */
public class ModAPI {

    public static Level getWorld() {
        return B3M_Core.getWorld();
    }

    /**
     * A temporary multiplier, sent to clients and undone by resetTimeMultiplier. Clients then hold
     * the configured one again.
     */
    public static void setTimeMultiplierRaw(int multiplicator) {
        B3M_Core.setTimeMultiplierRaw(multiplicator);
    }

    public static void resetTimeMultiplier() {
        B3M_Core.resetTimeMultiplier();
    }

    /**
     * Clamps as /b3m does (100 becomes 72) and marks the world data dirty.
     */
    public static void setTimeMultiplier(int multiplicator) {
        B3M_Core.setTimeMultiplier(multiplicator);
    }

    public static int getTimeMultiplier() {
        return B3M_Core.getTimeMultiplier();
    }

    /**
     * The day time of dawn for the given world and time. A new world without a StartDate starts at
     * getDawnTime(level, 0).
     */
    public static long getDawnTime(Level world, long worldTime) {
        return B3M_Core.getDawnTime(world, worldTime);
    }

    public static float getLatitude() {
        return B3M_Core.getLatitude();
    }

    public static float getLocalOffset() {
        return B3M_Core.getLongitudeOffset();
    }

    public static void setLatitude(float degrees) {
        B3M_Core.setLatitude(degrees);
    }

    public static void setLocalOffset(float degrees) {
        B3M_Core.setLongitudeOffset(degrees);
    }

    public static boolean getDaylightSaving() {
        // "YES" and "Yes" count as on. Anything else is off.
        return B3M_Core.daylightSaving.equalsIgnoreCase("yes");
    }

    public static void setDaylightSaving(boolean active) {
        // Always stored as "yes" or "no", the same form the config file holds.
        B3M_Core.daylightSaving = active ? "yes" : "no";

        // On the server the world data is marked dirty and clients get sync type 1, as setLatitude does.
        if(Side.getEffectiveSide() == Side.SERVER) {
            B3M_Core.worldData.setDirty(true);
            B3M_Core.sendSettingsToAllPlayers(1);
        }
    }

    public static float getDefaultSunSize() {
        return B3M_Core.sunSize;
    }

    // Clamped as the config's SunSize is; on the server clients get sync type 1, as setDaylightSaving
    // does, but sizes are not part of the world data.
    public static void setDefaultSunSize(float size) {
        // For example, 100 becomes 40 and 5 becomes 7.5.
        B3M_Core.sunSize = Mth.clamp(size, 7.5F, 40.0F);
        if(Side.getEffectiveSide() == Side.SERVER) {
            B3M_Core.sendSettingsToAllPlayers(1);
        }
    }

    public static float getDefaultMoonSize() {
        return B3M_Core.moonSize;
    }

    public static void setDefaultMoonSize(float size) {
        // Same range and sync as the sun size.
        B3M_Core.moonSize = Mth.clamp(size, 7.5F, 40.0F);
        if(Side.getEffectiveSide() == Side.SERVER) {
            B3M_Core.sendSettingsToAllPlayers(1);
        }
    }

    public static boolean isModEnabled() {
        return B3M_Core.isModEnabled();
    }

    public static boolean doesGuiPauseGame() {
        return B3M_Core.doesGuiPauseGame();
    }

    public static boolean hasShadersMod() {
        return B3M_Core.hasShadersModCore();
    }

    public static boolean isShaderActive() {
        return B3M_Core.isShaderActive();
    }
}
