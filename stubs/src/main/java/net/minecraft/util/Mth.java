// Stand-in for Minecraft's Mth, under the names the mod calls it by.
package net.minecraft.util;

public class Mth {
    /** nextInt: a random whole number from min to max, both included. */
    public static int m_216287_(RandomSource random, int min, int max) {
        return min >= max ? min : min + random.nextInt(max - min + 1);
    }

    /** clamp */
    public static float m_14036_(float value, float min, float max) {
        return clamp(value, min, max);
    }

    public static float clamp(float value, float min, float max) {
        return value < min ? min : Math.min(value, max);
    }

    /** clamp */
    public static double m_14008_(double value, double min, double max) {
        return value < min ? min : Math.min(value, max);
    }

    /** cos */
    public static float m_14089_(float value) {
        // Exact here; Minecraft reads a 65536-entry sine table.
        return (float) Math.cos(value);
    }
}
