package melbelor.B3M.api;

import net.minecraft.world.level.Level;

import melbelor.B3M.ModAPI;

/**
 * Static facade with no state of its own. Every method forwards straight to ModAPI, so range
 * checks and null handling are whatever ModAPI applies.
 */
public class B3MAPI {

    /**
     * @return the current game world
     */
    public static Level getWorld() {
        return ModAPI.getWorld();
    }

    /**
     * Sets time multiplier to given value
     */
    public static void setTimeMultiplierRaw(int multiplicator) {
        // Stays separate from setTimeMultiplier below. Each forwards to its own ModAPI method, so
        // a change to one does not carry over to the other.
        ModAPI.setTimeMultiplierRaw(multiplicator);
    }

    /**
     * Resets the time multiplier
     */
    public static void resetTimeMultiplier() {
        ModAPI.resetTimeMultiplier();
    }

    /**
     * Sets the time multiplier
     *
     * @param multiplicator new time multiplier
     */
    public static void setTimeMultiplier(int multiplicator) {
        ModAPI.setTimeMultiplier(multiplicator);
    }

    /**
     * @return current time multiplier
     */
    public static int getTimeMultiplier() {
        return ModAPI.getTimeMultiplier();
    }

    /**
     * Returns the in game dawn time for the given world time
     */
    public static long getDawnTime(final Level world, final long worldTime) {
        // The world and time are passed through unchanged. This wrapper adds no null check on
        // world.
        return ModAPI.getDawnTime(world, worldTime);
    }

    /**
     * @return latitude, measured from Equator
     */
    public static float getLatitude() {
        return ModAPI.getLatitude();
    }

    /**
     * @return local time offset
     */
    public static float getLocalOffset() {
        return ModAPI.getLocalOffset();
    }

    /**
     * Sets latitude measured from Equator
     */
    public static void setLatitude(float degrees) {
        ModAPI.setLatitude(degrees);
    }

    /**
     * Sets the local time offset
     */
    public static void setLocalOffset(float degrees) {
        // The value is passed as given, with no conversion or clamping here.
        ModAPI.setLocalOffset(degrees);
    }

    /**
     * @return if current world follows Daylight Saving
     */
    public static boolean getDaylightSaving() {
        return ModAPI.getDaylightSaving();
    }

    /**
     * Changes Daylight Saving World Value
     *
     * @param active if new Value is active
     */
    public static void setDaylightSaving(boolean active) {
        ModAPI.setDaylightSaving(active);
    }

    public static float getDefaultSunSize() {
        return ModAPI.getDefaultSunSize();
    }

    public static void setDefaultSunSize(float size) {
        ModAPI.setDefaultSunSize(size);
    }

    public static float getDefaultMoonSize() {
        return ModAPI.getDefaultMoonSize();
    }

    public static void setDefaultMoonSize(float size) {
        ModAPI.setDefaultMoonSize(size);
    }

    public static boolean isModEnabled() {
        return ModAPI.isModEnabled();
    }


    public static boolean doesGuiPauseGame() {
        return ModAPI.doesGuiPauseGame();
    }

    public static boolean hasShadersMod() {
        return ModAPI.hasShadersMod();
    }

    public static boolean isShaderActive() {
        return ModAPI.isShaderActive();
    }
}
