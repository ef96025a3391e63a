// Stand-in for Minecraft's Level: a dimension with its level data, rain and thunder levels and game
// rules, under both names the mod calls.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.storage.LevelData;

public abstract class Level implements BlockAndTintGetter {
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(new ResourceLocation("overworld"));
    public static final ResourceKey<Level> NETHER = ResourceKey.create(new ResourceLocation("the_nether"));
    public static final ResourceKey<Level> END = ResourceKey.create(new ResourceLocation("the_end"));
    public static final ResourceKey<Level> f_46428_ = OVERWORLD;
    public static final ResourceKey<Level> f_46429_ = NETHER;
    public static final ResourceKey<Level> f_46430_ = END;

    /** random */
    public final RandomSource f_46441_ = RandomSource.create();
    /** oRainLevel, rainLevel, oThunderLevel, thunderLevel */
    public float f_46437_;
    public float f_46438_;
    public float f_46439_;
    public float f_46440_;

    private final ResourceKey<Level> dimension;
    private final DimensionType dimensionType;
    private final LevelData levelData;
    /**
     * Each level keeps its own rules here; Minecraft reads game rules from the shared level data,
     * so every dimension sees the same ones.
     */
    private final GameRules gameRules = new GameRules();

    protected Level(ResourceKey<Level> dimension, DimensionType dimensionType, LevelData levelData) {
        this.dimension = dimension;
        this.dimensionType = dimensionType;
        this.levelData = levelData;
        if (dimensionType.f_223549_()) {
            setRainLevel(levelData.isRaining() ? 1.0F : 0.0F);
            setThunderLevel(levelData.isThundering() ? 1.0F : 0.0F);
        }
    }

    public ResourceKey<Level> dimension() {
        return dimension;
    }

    public LevelData getLevelData() {
        return levelData;
    }

    public DimensionType dimensionType() {
        return dimensionType;
    }

    public GameRules getGameRules() {
        return gameRules;
    }

    public long getDayTime() {
        return levelData.getDayTime();
    }

    public long getGameTime() {
        return levelData.getGameTime();
    }

    public float getRainLevel(float partialTick) {
        return f_46437_ + (f_46438_ - f_46437_) * partialTick;
    }

    public float getThunderLevel(float partialTick) {
        return (f_46439_ + (f_46440_ - f_46439_) * partialTick) * getRainLevel(partialTick);
    }

    /**
     * No clamping here; Minecraft clamps the level to 0..1 before setting both fields.
     */
    public void setRainLevel(float level) {
        f_46437_ = level;
        f_46438_ = level;
    }

    public void setThunderLevel(float level) {
        f_46439_ = level;
        f_46440_ = level;
    }

    /** Raining once the rain level is above 0.2. */
    public boolean isRaining() {
        return getRainLevel(1.0F) > 0.2F;
    }

    /**
     * Null unless a subclass overrides it; in Minecraft this method is abstract, and client levels
     * give null.
     */
    public MinecraftServer getServer() {
        return null;
    }

    public ResourceKey<Level> m_46472_() { return dimension(); }
    public LevelData m_6106_() { return getLevelData(); }
    public DimensionType m_6042_() { return dimensionType(); }
    public GameRules m_46469_() { return getGameRules(); }
    public long m_46468_() { return getDayTime(); }
    public boolean m_46471_() { return isRaining(); }
    public float m_46722_(float partialTick) { return getRainLevel(partialTick); }
    public float m_46661_(float partialTick) { return getThunderLevel(partialTick); }
    public MinecraftServer m_7654_() { return getServer(); }

    /** getTimeOfDay */
    public float m_46942_(float partialTick) {
        return dimensionType.m_63904_(getDayTime());
    }

    /** getMoonBrightness */
    public float m_46940_() {
        return DimensionType.f_63844_[dimensionType.moonPhase(getDayTime())];
    }

    @Override
    public BlockState m_8055_(BlockPos pos) {
        // Always air here; Minecraft reads the block from the loaded chunk and gives void air
        // outside the build height.
        return BlockState.AIR;
    }
}
