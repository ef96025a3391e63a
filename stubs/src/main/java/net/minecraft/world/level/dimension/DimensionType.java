// Stand-in for Minecraft's DimensionType: sky light, the sun's angle for a time, and the moon's
// brightness by phase. The sun's angle here is the plain fraction of the day from noon.
package net.minecraft.world.level.dimension;

import java.util.OptionalLong;

public class DimensionType {
    public static final DimensionType OVERWORLD = new DimensionType(true, OptionalLong.empty());
    public static final DimensionType NETHER = new DimensionType(false, OptionalLong.of(18000L));
    public static final DimensionType END = new DimensionType(false, OptionalLong.of(6000L));

    /** MOON_BRIGHTNESS_PER_PHASE: full moon first, new moon at phase 4. */
    public static final float[] f_63844_ = {1.0F, 0.75F, 0.5F, 0.25F, 0.0F, 0.25F, 0.5F, 0.75F};

    private final boolean hasSkyLight;
    private final OptionalLong fixedTime;

    public DimensionType(boolean hasSkyLight, OptionalLong fixedTime) {
        this.hasSkyLight = hasSkyLight;
        this.fixedTime = fixedTime;
    }

    /** hasSkyLight */
    public boolean f_223549_() {
        return hasSkyLight;
    }

    /** timeOfDay: 0 at noon, 0.5 at midnight, in 0..1. */
    public float m_63904_(long time) {
        // Linear here; Minecraft eases this with a cosine, matching it only at noon and midnight.
        double fraction = (fixedTime.orElse(time) % 24000L) / 24000.0D - 0.25D;
        return (float) (fraction < 0.0D ? fraction + 1.0D : fraction);
    }

    public int moonPhase(long time) {
        return (int) (time / 24000L % 8L + 8L) % 8;
    }
}
