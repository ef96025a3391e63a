/*
 * Runs a slowed, seasonal day cycle for a Forge mod. It scales how fast world time and weather
 * counters run, moves the sun along a tilted path set by latitude and time of year, and turns
 * world ticks into day, year, date and clock strings. The constructor registers lifecycle
 * listeners: common setup detects optional shader and Serene Seasons support, server start loads
 * the config, and the client tick sends one sync request. Settings live in static fields shared by
 * both sides, and the setters clamp a value, mark worldData dirty and broadcast PacketSync.
 * Rendering helpers read seasonalTilt, drawDist, seasonalDist and sunHeightAngle, which
 * getModdedCelestialAngle or setSunDeclination must refresh first in each frame.
 */
package melbelor.B3M;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

import net.minecraft.client.Minecraft;
import net.minecraft.client.particle.DripParticle;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundGameEventPacket;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.level.BlockAndTintGetter;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.storage.ServerLevelData;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.server.ServerAboutToStartEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.VersionChecker;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.server.ServerLifecycleHooks;
import net.optifine.shaders.Shaders;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.joml.Vector3f;

import sereneseasons.forge.core.SereneSeasonsForge;

/**
 * Forge loads this class as the mod entry point under id "b3m". Apart from the event handlers, the
 * members are static and callers reach them through the class; getInstance hands back the single
 * object that the constructor stored.
 */
@Mod("b3m")
public class B3M_Core {

    /**
     * Set by the constructor and null until Forge builds the mod object.
     */
    private static B3M_Core instance;
    private static final long baseTime = 946684800000L;	// 1 January 2000 00:00 UTC in milliseconds
    private static final double longitudeFactor = -66.66666666666667;

    /**
     * Setup handlers go on the mod bus and server and command handlers on the Forge bus.
     * Registering only stores the method references, and each one fires later when its event is
     * posted.
     */
    public B3M_Core() {
        instance = this;

        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();
        modEventBus.addListener(this::commonSetup);
        modEventBus.addListener(this::clientSetup);
        MinecraftForge.EVENT_BUS.addListener(this::onCommandsRegistered);
        MinecraftForge.EVENT_BUS.addListener(this::serverAboutToStart);
        MinecraftForge.EVENT_BUS.addListener(this::serverStarting);

        PacketHandler.init();
    }

    /**
     * mc is read here and assigned in commonSetup. Forge fires common setup before client setup,
     * so mc is set by the time the GUI handler is built.
     */
    public void clientSetup(FMLClientSetupEvent event) {
        MinecraftForge.EVENT_BUS.register(new B3M_GuiIngame(mc));
    }

    public void commonSetup(FMLCommonSetupEvent event) {
        // The Minecraft class exists only in the client distribution, so mc is left unset on a
        // dedicated server.
        if (Side.getSide()==Side.CLIENT) {
            mc = Minecraft.m_91087_();
        }
        Settings.init();
        MinecraftForge.EVENT_BUS.register(new TickHandler());
        MinecraftForge.EVENT_BUS.register(new WorldEvents());

        // Check for shaders
        if(Side.getSide() == Side.CLIENT) {
            // The class lookup only probes for the shader mod. A ClassNotFoundException leaves
            // hasShadersModCore false, and the other methods in this class read Shaders fields
            // only after testing that flag.
            try {
                Class.forName("net.optifine.shaders.ShaderPackDefault");
                hasShadersModCore = true;
                logger.info("Shaders found");
            } catch(ClassNotFoundException e) { }
        }

        // Check for Serene Seasons
        if (ModList.get().isLoaded("sereneseasons")){
            // Two tests must pass: the mod id must be loaded and the class must resolve. Only then
            // is the mod object cast and stored as serene.
            try {
                Class.forName("sereneseasons.forge.core.SereneSeasonsForge");
                hasSerene = true;
                serene = (SereneSeasonsForge) ModList.get().getModContainerById("sereneseasons").get().getMod();
                logger.info("SereneSeasons found");
            } catch(ClassNotFoundException e) { }
        }
    }

    /**
     * Adds the b3m command tree to the dispatcher each time the command set is rebuilt.
     */
    public void onCommandsRegistered(RegisterCommandsEvent event){
        CommandB3M.registerCommand(event.getDispatcher());
    }

    @SubscribeEvent
    public void serverStarting(ServerStartingEvent event){
        // Stores the running server for code that needs it after startup.
        mcServer = ServerLifecycleHooks.getCurrentServer();
    }

    @SubscribeEvent
    public void serverAboutToStart(ServerAboutToStartEvent event) {
        // Loads the settings before the server starts, so the worlds load with the configured
        // values.
        Settings.loadConfig();
    }

    @OnlyIn(Dist.CLIENT)
    public void onTickInGame() {
        // Does nothing until f_91074_ exists, so a sync request is never sent before a player is
        // present.
        if (mc.f_91074_ != null) {
            // Ask the server for its settings once
            if (!sentSyncRequest) {
                // sentSyncRequest is set only after the send returns. A failed send is logged and
                // tried again on the next tick.
                try {
                    PacketDispatcher.sendPacketToServer(new PacketSyncRequest(mc.f_91074_.m_19879_()));
                    sentSyncRequest = true;
                } catch (Throwable e) {
                    logger.error(e);
                }
            }

            // Tell the player about a newer version
            if (!checkedForUpdate && mc.m_91302_()) {
                // Reads the check result of the first mod in the file that carries id "b3m".
                VersionChecker.CheckResult result = VersionChecker.getResult(ModList.get().getModFileById("b3m").getMods().get(0));
                if (result != null && result.status() == VersionChecker.Status.OUTDATED) {
                    String newVersion = result.target().toString();
                    mc.f_91074_.m_213846_(Component.m_237113_("[B3M] Version " + newVersion + " is available"));
                    checkedForUpdate = true;
                }
            }
        }
    }

    protected static Logger logger = LogManager.getLogger("B3M");

    private static boolean hasShadersModCore = false;
    private static boolean hasSerene = false;
    /**
     * Both flags are static, so once set they outlast a single world unless something clears them
     * again.
     */
    protected static boolean sentSyncRequest = false;
    protected static boolean checkedForUpdate = false;

    /**
     * Holds the Serene Seasons mod object cast in commonSetup, and stays null when that mod is
     * absent.
     */
    private static Object serene;

    @OnlyIn(Dist.CLIENT)
    protected static Minecraft mc;

    protected static MinecraftServer mcServer;

    /**
     * On the server, the setters call m_77760_(true) on worldData after each change. The
     * getCurrent* methods return -1 or null while world is null.
     */
    protected static WorldData worldData;
    protected static Level world;
    protected static ServerLevel serverWorld;

    /**
     * timeMultiplierTemp is a temporary rate that sits over the configured timeMultiplier.
     * tickScale is derived from whichever was set last: 5 gives 5, -4 gives 0.25, and 0 gives 0.
     */
    protected static int timeMultiplierTemp = 1;
    protected static int timeMultiplier = 1;
    protected static float tickScale = 1;
    /**
     * Sun height in degrees that getDawnTime searches for when it picks a wake-up time.
     */
    protected static float dawnSunAngle = 2.5F;
    protected static float sunTilt = 0.0F;     // Fixed sun tilt when the declination is not variable

    /**
     * Days per season. The year has (int)(seasonLength*4) days, so the default 91.25 gives 365.
     */
    protected static float seasonLength = 91.25F;
    /**
     * Degrees. setLatitude keeps it within -90 to 90.
     */
    protected static float latitude = 23.5F;
    /**
     * getCelestialAngle shifts the time by localOffset / -0.015 ticks. An offset of 15 gives
     * -1000, so the clock runs 1000 ticks ahead. setLongitudeOffset keeps it within ±90.
     */
    protected static float localOffset = 0.0F;
    /**
     * These String switches are compared with equalsIgnoreCase("yes"), so any other text counts as
     * off.
     */
    protected static String variableSunDeclination = "yes";
    protected static String daylightSaving = "yes";
    protected static String startOnDawn = "yes";

    protected static String systemTime = "no";
    /**
     * Added to the count of whole years elapsed, so day one of the world falls in startYear.
     */
    protected static int startYear = 1;
    protected static long startDate = 0L;

    /**
     * Keeps the world's own time while systemTime drives the clock; resetWorldTime writes it back
     * and zeroes it. syncTime is the day number that getSeasonVector waits to pass before it
     * resyncs with the real clock.
     */
    protected static long worldTime = 0L;
    protected static int syncTime = 0;

    protected static String enabled = "yes";
    protected static String showClock = "yes";
    protected static String showDay = "yes";
    protected static String showDayOfYear = "yes";
    protected static String showDate = "yes";
    protected static String showTimeLabel = "no";
    protected static int horizontalPixel = 4;
    protected static int verticalPixel = 4;
    protected static int textSize = 1;

    protected static float sunSize = 10.0F;		// Size of sun/moon for the skybox texture mapping
    protected static float moonSize = 10.0F;

    protected static String roundCelestials = "yes";	// Round sun/moon
    protected static String tintCelestials = "yes";	// Tint sun/moon when rising/setting
    protected static String hideSunTexture = "no";	// Hide sun if a shader pack is active
    protected static String darkerNights = "yes";	// Darker skybox/clouds/fog colour at night
    protected static String scalingSunSize = "yes";	// Sun/moon grow larger when rising/setting
    protected static String modifySunBrightness = "yes";	// modify skyColor/cloudColor/fogColor
    protected static String modifyStarBrightness = "yes";	// modify starBrightness
    protected static String modifyClouds = "no";	// modded cloud texture
    protected static String resetWeatherAfterSleep = "no";	// Rain gets reset after sleeping
    protected static String moonLight = "yes";	// Moonlight at night
    protected static String doesGuiPauseGame = "yes";
    protected static String hideSeed = "no";
    protected static String sereneSeasonControl= "yes";   // Stops external settings affecting Serene Seasons seasonLength
    protected static int f3Mode = 1;

    /**
     * drawDist and seasonalDist are the cosine and sine parts of a 100-unit radius. A tilt of 23.5
     * gives about 91.7 and 39.9.
     */
    protected static double drawDist = 100.0D;			// Skybox radius x cos(seasonalTilt angle)
    protected static double seasonalDist = 0.0D;		// Translation to skybox along x axis
    protected static double seasonalTilt = 0.0D;		// Seasonal rotation angle along x axis
    /**
     * Written by getModdedCelestialAngle and read by the tint, size and night-brightness methods,
     * so those methods use the last value computed.
     */
    protected static float sunHeightAngle = 0.0F;		// Height above the horizon (deg)
    protected static float sunHeading = 0.0F;
    protected static float starSize = 0.05F;		// Star size (global variable)
    protected static float skyColorMod = 0.75F;	// Skycolour brightness
    protected static float fogColorMod = 0.75F;
    protected static float sunBrightnessMod = 0.75F;
    protected static float moonBrightnessMod = 0.025F;	// Moonlight
    protected static float nightBrightnessMod = 0.01F;	// Night brightness
    protected static float starBrightnessMod = 0.5F;
    protected static float starBrightnessMod2 = 0.8F;
    /**
     * getLightmapMod returns these by name when darker nights are active.
     */
    protected static float updateLightmap1L = 1.0F;
    protected static float updateLightmap1R = 0.0F;
    protected static float updateLightmap2L = 1.0F;
    protected static float updateLightmap2R = 0.0F;
    protected static float colorsSunriseSunsetMod = 0.2F;
    protected static float cloudBrightnessMod = 0.7F;

    /**
     * The colour arrays are read with a pos index from 0 to 2. Any other pos throws
     * ArrayIndexOutOfBoundsException.
     */
    protected static float[] cloudBrightnessMod2 = {0.02F, 0.02F, 0.03F};
    protected static float[] fogColorModNight = {0.005F, 0.005F, 0.0075F};
    protected static float[] fogColorModDay = {0.752F, 0.847F, 1.0F};
    protected static float[] sunColorTinted = {1.0F, 0.2F, 0.0F};
    protected static float[] moonColorTinted = {1.0F, 0.2F, 0.0F};
    /**
     * Entries 0–1 (range, minimum) give the draw when m_6534_ is set, 2–3 when it is not, from the
     * minimum to minimum + range; the Default arrays apply while the mod is disabled.
     */
    protected static int[] thunderDurationRange = {12000, 3600, 168000, 12000};
    /**
     * Same layout as thunderDurationRange, but chosen by m_6533_ instead of m_6534_.
     */
    protected static int[] rainDurationRange = {12000, 12000, 168000, 12000};
    protected static int[] thunderDurationRangeDefault = {12000, 3600, 168000, 12000};
    protected static int[] rainDurationRangeDefault = {12000, 12000, 168000, 12000};

    /**
     * A value of 1 selects the first texture and any other value the second; getMoonTexture also
     * picks the second while a shader pack is active.
     */
    protected static int sunTexture = 1;	// Which sun texture file to use
    protected static int moonTexture = 1;

    // Textures
    private static final ResourceLocation locationMoonPhasesPng = new ResourceLocation("textures/environment/moon_phases.png");
    private static final ResourceLocation locationSunPng = new ResourceLocation("textures/environment/sun.png");
    private static final ResourceLocation locationCloudsPng = new ResourceLocation("textures/environment/clouds.png");
    private static final ResourceLocation newMoonPhasesPng = new ResourceLocation("b3m", "textures/moon_phases.png");
    private static final ResourceLocation newSunPng = new ResourceLocation("b3m", "textures/sun.png");
    private static final ResourceLocation newMoonPhases2Png = new ResourceLocation("b3m", "textures/moon_phases2.png");
    private static final ResourceLocation newSun2Png = new ResourceLocation("b3m", "textures/sun2.png");
    private static final ResourceLocation newMoonPhasesBlank = new ResourceLocation("b3m", "textures/moon_phases_blank.png");
    private static final ResourceLocation newSunBlank = new ResourceLocation("b3m", "textures/sun_blank.png");

    /**
     * getCloudTexture reads index 5.
     */
    private static final ResourceLocation[] newClouds = {
            new ResourceLocation("b3m", "textures/clouds_0.png"),
            new ResourceLocation("b3m", "textures/clouds_1.png"),
            new ResourceLocation("b3m", "textures/clouds_2.png"),
            new ResourceLocation("b3m", "textures/clouds_3.png"),
            new ResourceLocation("b3m", "textures/clouds_4.png"),
            new ResourceLocation("b3m", "textures/clouds_5.png"),
            new ResourceLocation("b3m", "textures/clouds_6.png"),
            new ResourceLocation("b3m", "textures/clouds_7.png"),
            new ResourceLocation("b3m", "textures/clouds_8.png"),
            new ResourceLocation("b3m", "textures/clouds_9.png")
    };

    public static B3M_Core getInstance() {
        return instance;
    }

    public static Level getWorld()
    {
        return world;
    }

    /**
     * Returns null when no server is running, for example on a client outside a world.
     */
    public static ServerLevel getWorldServer(ResourceKey<Level> dimensionType) {
        MinecraftServer minecraftServer = ServerLifecycleHooks.getCurrentServer();
        if (minecraftServer != null) {
            return minecraftServer.m_129880_(dimensionType);
        }
        return null;
    }

    /**
     * Maps 0, -1 and 1 to f_46428_, f_46429_ and f_46430_. Any other id, or no match, gives null.
     * The loop expects a running server.
     */
    public static ServerLevel getWorldServer(int dimensionId) {
        MinecraftServer minecraftServer = ServerLifecycleHooks.getCurrentServer();
        for(ServerLevel worldServer : minecraftServer.m_129785_()) {
            if(dimensionId == 0 && worldServer.m_46472_() == Level.f_46428_) {
                return worldServer;
            } else if(dimensionId == -1 && worldServer.m_46472_() == Level.f_46429_ ) {
                return worldServer;
            } else if(dimensionId == 1 && worldServer.m_46472_() == Level.f_46430_ ) {
                    return worldServer;
            }
        }
        return null;
    }

    /**
     * When the two values are equal either one is the answer, so in effect the result is
     * timeMultiplierTemp.
     */
    public static int getTimeMultiplier() {
        if (timeMultiplierTemp != timeMultiplier) {
            return timeMultiplierTemp;
        }

        return timeMultiplier;
    }

    /**
     * Sets both the configured and the temporary rate, so any temporary rate ends here. Negative
     * scales become fractions: -4 gives tickScale 0.25, which advanceTime turns into 4 ticks per
     * call.
     */
    protected static void setScale(int scale) {
        timeMultiplier = scale;
        timeMultiplierTemp = scale;
        if(scale < 0) {
            tickScale = 1.0F / (scale * -1);
        } else {
            tickScale = scale;
        }
        if(Side.getEffectiveSide() == Side.SERVER) {
            worldData.m_77760_(true);
        }
    }

    /**
     * Clamps the value to -20 through 72, so 100 becomes 72 and -50 becomes -20. Setting a rate by
     * hand also ends real-time mode through resetWorldTime. Client updates happen only on the
     * server side.
     */
    public static void setTimeMultiplier(int value) {
        if(Side.getEffectiveSide() == Side.SERVER) {
            if(value > 72) {
                value = 72;
            } else if(value < -20) {
                value = -20;
            }

            setScale(value);

            if(B3M_Core.systemTime.equalsIgnoreCase("yes")) {
                resetWorldTime(getWorldServer(Level.f_46428_));
            }

            sendSettingsToAllPlayers(1);    // Update clients
            sendSettingsToAllPlayers(2);    // and take back a temporary multiplier
        }
    }

    /**
     * Brings back the configured rate through the full setter, so the value is clamped again and
     * both sync packets go out.
     */
    public static void resetTimeMultiplier() {
        if (timeMultiplierTemp != timeMultiplier) {
            setTimeMultiplier(timeMultiplier);
        }
    }

    // Temporary multiplier, the configured one stays
    protected static void setScaleRaw(int scale) {
        timeMultiplierTemp = scale;
        if(scale < 0) {
            tickScale = 1.0F / (scale * -1);
        } else {
            tickScale = scale;
        }
    }

    /**
     * The lower clamp of -2000, against -20 for the configured rate, allows a far faster temporary
     * rate. Only sync type 2 is sent.
     */
    public static void setTimeMultiplierRaw(int value) {
        if(Side.getEffectiveSide() == Side.SERVER) {
            if(value > 72) {
                value = 72;
            } else if(value < -2000) {
                value = -2000;
            }

            setScaleRaw(value);

            if(B3M_Core.systemTime.equalsIgnoreCase("yes")) {
                resetWorldTime(getWorldServer(Level.f_46428_));
            }

            sendSettingsToAllPlayers(2);    // Update clients
        }
    }

    protected static void sendSettingsToAllPlayers(int type) {
        // The type number is passed through to PacketSync unchanged.
        PacketDispatcher.sendPacketToAllPlayers(new PacketSync(type));
    }

    /**
     * Returns the world time for the next tick. Disabled, it adds 1. A multiplier above 1, or
     * real-time mode, adds 1 only on ticks where m_6793_ is a multiple of (long)tickScale: at
     * multiplier 3 that is every third tick. Zero freezes time, and 1 advances normally.
     */
    public static long advanceTime(Level world, long worldTime) {
        if (!isModEnabled()) {
            return worldTime + 1L;
        }

        // Check multiplier here for ticks in day calculations
        int timeMultiplier = getTimeMultiplier();
        if ((timeMultiplier > 1) || (systemTime.equalsIgnoreCase("yes"))) {
            // In real-time mode initSystemTime sets tickScale to 72. A day then lasts 24000 × 72 =
            // 1,728,000 ticks, which at 20 ticks per second is 86,400 seconds.
            if (world.m_6106_().m_6793_() % (long) tickScale == 0L) {
                return worldTime + 1L;
            }
            return worldTime;

        }
        if (timeMultiplier == 0) {
            return worldTime;
        }
        if (timeMultiplier < 0) {
            // Negative multipliers speed time up: -4 gives tickScale 0.25 and adds 4 ticks per
            // call; rounded, as 1 / (1/7F) is a little under 7.
            return worldTime + Math.round(1 / tickScale);
        }

        return worldTime + 1L;
    }

    /**
     * Counts a weather timer down at the same pace advanceTime moves the clock. A multiplier of 0
     * is not handled here, so weather timers keep falling by 1 per tick while the clock is frozen.
     */
    public static int getRainTick(Level world, int rainTime) {
        if (!isModEnabled()) {
            return rainTime - 1;
        }

        // Check multiplier here for raining calculations
        int timeMultiplier = getTimeMultiplier();
        if((timeMultiplier > 1) || (systemTime.equalsIgnoreCase("yes"))) {
            if (world.m_6106_().m_6793_() % (long) tickScale == 0L) {
                return rainTime - 1;
            }
            return rainTime;

        }
        if (timeMultiplier < 0) {
            // At multiplier -4 a timer of 3 drops by 4. It is clamped at 0 so it never goes
            // negative.
            rainTime -= Math.round(1 / tickScale);
            if (rainTime < 0) {
                rainTime = 0;
            }
            return rainTime;
        }

        return rainTime - 1;
    }

    @OnlyIn(Dist.CLIENT)
    public static float getCelestialAngle(float partialTicks)
    {
        // Client shortcut that uses the client level and its m_6792_ time.
        return getCelestialAngle(mc.f_91073_, mc.f_91073_.m_6106_().m_6792_(), partialTicks);
    }

    public static float getCelestialAngle(Level world, long time, float partialTicks)
    {
        // Only the overworld with the mod enabled gets the shifted day; other levels use the
        // dimension type's m_63904_.
        if (isModEnabled() && world.m_46472_() == Level.f_46428_) {
            // season runs from 0 to 1 through the year. In the north the time moves back by 1000 -
            // 1000·season ticks: season 0.25 gives 750, season 1 gives 0. South of the equator the
            // shift is 1000·season. Time 0 is left unshifted.
            if (daylightSaving.equalsIgnoreCase("yes") && time != 0) {
                float season = getDeclinationVector(time);
                if(latitude < 0) {
                    time -= Math.round(1000 * season);
                } else {
                    time -= Math.round(1000 - season * 1000);
                }
            }

            if(localOffset != 0 && time != 0) { // Offset from GMT
                time -= Math.round(localOffset / -0.015);
            }

            // dayTicks is negative when the shifts push time below 0, because % keeps the sign.
            // The increment below then wraps: time -500 gives fraction -0.27, which becomes about
            // 0.73.
            int dayTicks = (int) (time % 24000L);
            // Subtracting 0.25 puts tick 6000 at fraction 0 and tick 0 at 0.75.
            float fraction = (dayTicks + partialTicks) / 24000.0F - 0.25F;

            if (fraction < 0.0F) {
                ++fraction;
            }

            if (fraction > 1.0F) {
                --fraction;
            }

            return fraction;
        } else {
            return world.m_6042_().m_63904_(time);
        }
    }

    /**
     * Returns 0 while no world has been stored.
     */
    public static float getModdedCelestialAngle(long time, float partialTicks) {
        if (world == null) {
            return 0;
        }
        return getModdedCelestialAngle(world, time, partialTicks);
    }

    // base getCelestialAngle + getSunHeight
    public static float getModdedCelestialAngle(Level world, long time, float partialTicks) {
        if (isModEnabled() && world.m_46472_() == Level.f_46428_) {
            if (time == 0) {
                // Time 0 is treated as tick 6000.
                time = 6000L;
            }

            // The seasonal fields are refreshed on the server, and on the client only while
            // mc.f_91066_.m_193772_() is below 4. Otherwise the values already stored stand.
            if((Side.getEffectiveSide() == Side.CLIENT && mc.f_91066_.m_193772_() < 4) || Side.getSide() == Side.SERVER) {
                seasonalTilt = getSunTilt(time, partialTicks);

                // Seasonal x translation modifier
                drawDist = 100.0D * Math.cos(Math.toRadians(seasonalTilt));	// get axial tilt x radius
                seasonalDist = 100.0D * Math.sin(Math.toRadians(seasonalTilt));
            }

            float celestialAngle = getCelestialAngle(world, time, partialTicks); // base method
            float angle = getSunHeightAngle(celestialAngle);
            sunHeightAngle = angle;

            float moddedAngle = 0.0F;

            // Turns the sun's height h into an angle fraction. Before the midpoint it is (90 -
            // h)/360, so h = 90 gives 0 and h = 0 gives 0.25. After the midpoint the result is
            // mirrored, so h = 0 gives 0.75. Below the horizon h is first deepened by
            // getNightHeightAngle, so h = -20 before the midpoint gives 110/360 ≈ 0.306.
            if (celestialAngle < 0.5F && angle >= 0.0F) {
                moddedAngle = (90.0F - angle)/360.0F;
            }
            else if(celestialAngle >= 0.5F && angle >= 0.0F)	{
                moddedAngle = 1.0F - (90.0F - angle)/360.0F;
            }
            else if(celestialAngle >= 0.5F && angle < 0.0F)	{
                angle = getNightHeightAngle(angle);
                moddedAngle = 1.0F - (90.0F - angle)/360.0F;
            }
            else if(celestialAngle < 0.5F && angle < 0.0F)	{
                angle = getNightHeightAngle(angle);
                moddedAngle = (90.0F - angle)/360.0F;
            }

            // Keep moddedAngle in range of 0-1
            if (moddedAngle < 0.0F) {
                ++moddedAngle;
            }
            if (moddedAngle > 1.0F) {
                --moddedAngle;
            }

            return moddedAngle;
        }
        return world.m_6042_().m_63904_(time);
    }

    /**
     * Picks the world time to wake at. The loop's drawDist and seasonalDist are locals that hide
     * the static fields, so this search leaves the render state untouched.
     */
    public static long getDawnTime(Level world, long time) {
        // Falls back to the next multiple of 24000: time 30000 becomes 54000 - 6000 = 48000.
        if (systemTime.equalsIgnoreCase("yes") || !isModEnabled() || world.m_46472_() != Level.f_46428_) {
            time += 24000L;
            return time - time % 24000L;
        }

        int startTicks = 200;
        float celestialAngle = getCelestialAngle(world, time, 0.0F);
        double startTilt = Math.toRadians(getSunTilt(time, 0.0F));
        float angle = getSunHeightAngle(celestialAngle, 100 * Math.cos(startTilt), 100 * Math.sin(startTilt));
        // If the sun is already above dawnSunAngle, or the tick in the day has reached 12000, the
        // search starts at tick-in-day 2000: the same day when that is still ahead, otherwise the
        // next day.
        if ((angle > dawnSunAngle) || (getTickInDay(time) >= 12000L)) {
            if (getTickInDay(time) < 2000L) {
                time = time - getTickInDay(time) + 2000L;
            } else {
                time = time + 24000L - getTickInDay(time) + 2000L;
            }
        } else {
            // Otherwise the search starts at the current time. startTicks is set so that the scan
            // below ends near tick-in-day 12000: tick 5000 gives startTicks 500 and 701 steps
            // covering 7000 ticks.
            startTicks = (int)(getTickInDay(time)/10);
            if (startTicks < 200) {
                startTicks = 200;
            }
        }

        // Steps forward 10 ticks at a time until the sun height reaches dawnSunAngle.
        for (int i=0; i<=1200-startTicks; i++) {
            long t = time + i*10;
            double seasonalTilt = getSunTilt(t, 0.0F);

            double drawDist = 100 * Math.cos(Math.toRadians(seasonalTilt));	// get axial tilt x radius
            double seasonalDist = 100 * Math.sin(Math.toRadians(seasonalTilt));

            celestialAngle = getCelestialAngle(world, t, 0.0F);
            angle = getSunHeightAngle(celestialAngle, drawDist, seasonalDist);
            if (angle >= dawnSunAngle) {
                // A crossing at or before tick-in-day 2000 is moved to 2000, so the result is
                // never earlier in the day than that.
                if (getTickInDay(t) <= 2000L) return t - getTickInDay(t) + 2000L;	// t is already in range

                // Steps back one tick at a time to find the first tick of the crossing. If all
                // nine earlier ticks are still above the angle, t - 9 is returned.
                for (int j=1; j<10; j++) {
                    seasonalTilt = getSunTilt(t-j, 0.0F);

                    drawDist = 100 * Math.cos(Math.toRadians(seasonalTilt));	// get axial tilt x radius
                    seasonalDist = 100 * Math.sin(Math.toRadians(seasonalTilt));

                    celestialAngle = getCelestialAngle(world, t-j, 0.0F);
                    angle = getSunHeightAngle(celestialAngle, drawDist, seasonalDist);
                    if (angle < dawnSunAngle) {
                        return t - j + 1;	// t-j is out of range so set the time to t-j+1
                    }
                }
                return t - 9;
            }
        }
        // When no crossing is found, the result is tick-in-day 12000 of the starting day.
        return time - getTickInDay(time) + 12000L;	// no dawn found, fall back to midday
    }

    /**
     * With a shader pack loaded, the tilt is handed to Shaders.sunPathRotation instead of rotating
     * the pose. Otherwise pos 1 rotates by -latitude and any other pos by +latitude. The seasonal
     * fields are then refreshed from the client level's m_46468_ time, so mc.f_91073_ must be set.
     */
    public static void setSunDeclination(PoseStack matrixStack, float partialTicks, int pos) {
        if (!isModEnabled()) {
            return;
        }

        if(hasShadersModCore && Shaders.shaderPackLoaded) {
            Shaders.sunPathRotation = -latitude;	// new rotation factor
        } else {
            if (pos == 1) {
                matrixStack.m_252781_(Axis.f_252403_.m_252977_(-latitude));
            } else {
                matrixStack.m_252781_(Axis.f_252403_.m_252977_(latitude));
            }
        }

        seasonalTilt = getSunTilt(mc.f_91073_.m_46468_(), partialTicks);

        // Seasonal x translation modifier
        drawDist = 100.0D * Math.cos(Math.toRadians(seasonalTilt));	// get axial tilt x radius
        seasonalDist = 100.0D * Math.sin(Math.toRadians(seasonalTilt));
    }

    /**
     * With a variable declination the tilt swings from -23.5 at season 0 through 0 at 0.5 to 23.5
     * at season 1. Otherwise the fixed sunTilt is returned.
     */
    public static float getSunTilt(long time, float partialTicks) {
        if (!isModEnabled()) {
            return 0.0F;
        } else if (variableSunDeclination.equalsIgnoreCase("yes")) {
            float season = getDeclinationVector(time);
            return -23.5F + 47.0F * season;
        } else {
            if (sunTilt != 0.0F) {
                return sunTilt;
            }
            return 0.0F;
        }
    }

    /**
     * pos 1 places the sun and pos 2 the moon; -1 and -2 undo them. Each undo applies the inverse
     * steps in reverse order, so the pose comes back to where it was before. The moon uses negated
     * offsets so it sits opposite the sun. Tinting is set while placing and reset to white while
     * undoing.
     */
    public static void setSunTranslation(PoseStack matrixStack, float partialTicks, int pos) {
        if (!isModEnabled()) {
            // Disabled, the sun and moon move 100 units along y, and each undo moves back by the
            // same amount.
            if (pos == 1) {	// sun
                matrixStack.m_85837_(0.0D, 100.0D, 0.0D);
            } else if (pos == -1)	{	// for star
                matrixStack.m_85837_(0.0D, -100.0D, 0.0D);
            } else if (pos == 2)	{	// moon
                matrixStack.m_85837_(0.0D, -100.0D, 0.0D);
            } else if (pos == -2)	{	// for star
                matrixStack.m_85837_(0.0D, 100.0D, 0.0D);
            }
        } else {
            if (pos == 1) {
                matrixStack.m_85837_(seasonalDist, 0.0D, 0.0D);
                matrixStack.m_85837_(0.0D, drawDist, 0.0D);	// set axial tilt
                matrixStack.m_252781_(Axis.f_252403_.m_252977_((float)-seasonalTilt));

                matrixStack.m_252781_(Axis.f_252436_.m_252977_(-90.0F));

                doSunTint(partialTicks, 1);
            } else if (pos == -1) {
                doSunTint(partialTicks, -1);
                matrixStack.m_252781_(Axis.f_252436_.m_252977_(90.0F));

                matrixStack.m_252781_(Axis.f_252403_.m_252977_((float)seasonalTilt));
                matrixStack.m_85837_(0.0D, -drawDist, 0.0D);	// set drawDist for star
                matrixStack.m_85837_(-seasonalDist, 0.0D, 0.0D);
            } else if (pos == 2) {
                matrixStack.m_85837_(-seasonalDist, 0.0D, 0.0D);
                matrixStack.m_85837_(0.0D, -drawDist, 0.0D);	// set axial tilt
                matrixStack.m_252781_(Axis.f_252403_.m_252977_((float)-seasonalTilt));

                matrixStack.m_252781_(Axis.f_252436_.m_252977_(-90.0F));

                doMoonTint(partialTicks, 1);
            } else if (pos == -2) {
                doMoonTint(partialTicks, -1);
                matrixStack.m_252781_(Axis.f_252436_.m_252977_(90.0F));
                matrixStack.m_252781_(Axis.f_252403_.m_252977_((float)seasonalTilt));
                matrixStack.m_85837_(0.0D, drawDist, 0.0D);	// set drawDist for star
                matrixStack.m_85837_(seasonalDist, 0.0D, 0.0D);
            }
        }
    }

    @OnlyIn(Dist.CLIENT)
    public static void doSunsetRotations(PoseStack matrixStack, Level world, float partialTicks) {
        // Rotates the pose by the sun's compass heading, then by a further half turn.
        matrixStack.m_252781_(Axis.f_252403_.m_252977_(getSunHeading(world, partialTicks)));
        matrixStack.m_252781_(Axis.f_252403_.m_252977_(180.0F));
    }

    /**
     * Builds the sun vector from the stored seasonal fields, turns it by the day angle around Z
     * and by -latitude around X, and reads the heading from atan2(x, z). Adding 180 and taking %
     * 360 moves atan2's range of -180..180 to 0..360 degrees.
     */
    @OnlyIn(Dist.CLIENT)
    public static float getSunHeading(Level world, float partialTicks) {
        float timeAngle = getCelestialAngle(world, world.m_6106_().m_6792_(), partialTicks);
        Vec3d sunVector = Vec3d.newVector(0.0D, drawDist, seasonalDist);
        sunVector.rotateAroundZ(Math.toRadians(timeAngle * 360.0D));
        sunVector.rotateAroundX(Math.toRadians(-latitude));

        return (float)((Math.toDegrees(Math.atan2(sunVector.x, sunVector.z)) + 180.0D) % 360.0D);
    }

    /**
     * Gives the same height that getModdedCelestialAngle works from, deepened below the horizon,
     * but caches nothing.
     */
    @OnlyIn(Dist.CLIENT)
    public static float getSunHeight(Level world, long time, float partialTicks) {
        float celestialAngle = getCelestialAngle(world, time, partialTicks);

        float angle = getSunHeightAngle(celestialAngle);
        if (angle < 0) {
            angle = getNightHeightAngle(angle);
        }
        return angle;
    }

    /**
     * The elevation is atan2 of the vector's y against its horizontal length. At latitude 0 and
     * tilt 0 the vector (0, 100, 0) gives 90 degrees at angle 0. Angle 0.25 turns it a quarter
     * round Z onto the x axis, which gives 0 degrees, the horizon.
     */
    public static float getSunHeightAngle(float celestialAngle, double drawDist, double seasonalDist) {
        Vec3d sunVector = Vec3d.newVector(0.0D, drawDist, seasonalDist);
        sunVector.rotateAroundZ(Math.toRadians(celestialAngle * 360.0D));
        sunVector.rotateAroundX(Math.toRadians(-latitude));

        double distance = Math.sqrt(sunVector.x * sunVector.x + sunVector.z * sunVector.z);
        return (float)Math.toDegrees(Math.atan2(sunVector.y, distance));
    }

    /**
     * Same as the overload above, but it uses the static drawDist and seasonalDist from the last
     * refresh.
     */
    public static float getSunHeightAngle(float celestialAngle) {
        Vec3d sunVector = Vec3d.newVector(0.0D, drawDist, seasonalDist);
        sunVector.rotateAroundZ(Math.toRadians(celestialAngle * 360.0D));
        sunVector.rotateAroundX(Math.toRadians(-latitude));

        double distance = Math.sqrt(sunVector.x * sunVector.x + sunVector.z * sunVector.z);
        return (float)Math.toDegrees(Math.atan2(sunVector.y, distance));
    }

    public static float getNightHeightAngle(float sunHeight) {
        float d = 0.0F;
        float c = 0.0F;

        // Deepens night heights by a latitude-dependent factor and returns the lower of the two:
        // at latitude ±23.5 a height of -20 becomes about -27.7; at latitude 0 or ±66.5 the factor
        // c is 0 and the height is unchanged.
        if (latitude < 0.0f) {
            d = sunHeight * (latitude + 90.0F) / (latitude + 90.0F - 23.5F);
            // Between latitudes 0 and ±66.5, c rises linearly from 0 to 1 at ±33.25 and falls back
            // to 0. Returning the lower of d and sunHeight means the result is never higher than
            // the input.
            c = (1.0F - latitude/-66.5F)*2.0F;	// c is a multiplier to compensate for sin wave
            if (c > 1.0F) {
                c = Math.abs(c - 2.0F);
            }

            d = (d - sunHeight) * c + sunHeight;	// d is altered using multiplier c

            return (sunHeight > d) ? d : sunHeight;
        } else {
            d = sunHeight * (latitude - 90.0F) / (latitude - 90.0F + 23.5F);
            c = (1.0F - latitude/66.5F)*2.0F;
            if (c > 1.0F) {
                c = Math.abs(c - 2.0F);
            }

            d = (d - sunHeight) * c + sunHeight;

            return (sunHeight > d) ? d : sunHeight;
        }
    }

    /**
     * Disabled, the moon changes phase every 24000 ticks; enabled, every 72000, so a full cycle
     * takes 24 days. The "% 8 + 8) % 8" keeps negative times in 0–7: time -80000 gives -1, which
     * becomes 7.
     */
    public static int getMoonPhase(long time) {
        if (!isModEnabled()) return (int)(((time - 6000L)/24000L %8 + 8) %8);	// Minecraft default (moon phases per diem)
        return (int)(((time - 6000L)/72000L %8 + 8) %8);
    }

    // getCurrentMoonBrightness
    public static float getMoonBrightness(long time) {
        // Looks up the brightness in DimensionType.f_63844_, using the phase from getMoonPhase as
        // the index.
        return DimensionType.f_63844_[getMoonPhase(time)];
    }

    public static int getSkylightSubtracted() {
        // A rain or thunder level of 1 gives a factor of 1 - 5/16 = 0.6875. With both at 1 and
        // daylight at 1, the result is (1 - 0.4727) × 11 ≈ 5.8, which truncates to 5.
        double rainFactor = 1.0D - mc.f_91073_.m_46722_(1.0F) * 5.0F / 16.0D;
        double thunderFactor = 1.0D - mc.f_91073_.m_46661_(1.0F) * 5.0F / 16.0D;
        // daylight is 0.5 plus twice a cosine clamped to ±0.25, so 0..1; the result runs from 0
        // (daylight and both factors 1) to 11.
        double daylight = 0.5D + 2.0D * Mth.m_14008_(Mth.m_14089_(mc.f_91073_.m_46942_(1.0F) * ((float)Math.PI * 2F)), -0.25D, 0.25D);
        return (int)((1.0D - daylight * rainFactor * thunderFactor) * 11.0D);
    }

    /**
     * Computes the sun's heading as getSunHeading does, but in radians, and turns the forward
     * vector (0, 0, -1) by the negated heading around the vertical axis.
     */
    @OnlyIn(Dist.CLIENT)
    public static Vector3f updateFogColor(Level world, float partialTicks)
    {
        Vector3f forward = new Vector3f(0.0F, 0.0F, -1.0F);

        float timeAngle = getCelestialAngle(world, world.m_6106_().m_6792_(), partialTicks);
        Vec3d sunVector = Vec3d.newVector(0.0D, drawDist, seasonalDist);
        sunVector.rotateAroundZ(Math.toRadians(timeAngle * 360.0D));
        sunVector.rotateAroundX(Math.toRadians(-latitude));

        double angle = (Math.atan2(sunVector.x, sunVector.z) + Math.PI) % (2 * Math.PI);
        return rotateYaw(forward, -angle);
    }

    @OnlyIn(Dist.CLIENT)
    protected static Vector3f rotateYaw(Vector3f vector, double yaw) {
        double cosYaw = Math.cos(yaw);
        double sinYaw = Math.sin(yaw);

        double rx = vector.x() * cosYaw + vector.z() * sinYaw;
        double ry = vector.y();
        double rz = vector.z() * cosYaw - vector.x() * sinYaw;

        return new Vector3f((float)rx, (float)ry, (float)rz);
    }

    public static void updateWeather(Level world, ServerLevelData worldInfo) {
        // Read before the counters change, so the comparison at the end can tell whether rain
        // started or stopped during this call.
        boolean isRaining = world.m_46471_();	// get previous weather status

        if (world.m_6042_().f_223549_()) {
            // When the game rule m_46207_(f_46150_) is off, the counters stay where they are, but
            // the rain and thunder levels below still fade.
            if (world.m_46469_().m_46207_(GameRules.f_46150_)) {
            int clearWeatherTime = worldInfo.m_6537_();
            // While the clear-weather timer runs, it counts down at the scaled pace. The thunder
            // and rain timers are held at 0 or 1 depending on their current flags, and both flags
            // are cleared.
            if (clearWeatherTime > 0) {
                clearWeatherTime = B3M_Core.getRainTick(world, clearWeatherTime);	// Get ticks for weather
                worldInfo.m_6393_(clearWeatherTime);
                worldInfo.m_6398_(world.m_6106_().m_6534_() ? 0 : 1);
                worldInfo.m_6399_(world.m_6106_().m_6533_() ? 0 : 1);
                worldInfo.m_5557_(false);
                worldInfo.m_5565_(false);
            } else {
                int thunderTime = worldInfo.m_6558_();
                // An expired counter is redrawn from entries 0–1 (range, minimum) when m_6534_ is
                // set, 2–3 otherwise; a running one counts down and flips its flag when it reaches 0.
                if (thunderTime <= 0) {
                    if (world.m_6106_().m_6534_()) {
                        worldInfo.m_6398_(Mth.m_216287_(world.f_46441_, B3M_Core.getThunderDurationRange(1), B3M_Core.getThunderDurationRange(1) + B3M_Core.getThunderDurationRange(0)));
                    } else {
                        worldInfo.m_6398_(Mth.m_216287_(world.f_46441_, B3M_Core.getThunderDurationRange(3), B3M_Core.getThunderDurationRange(3) + B3M_Core.getThunderDurationRange(2)));
                    }
                } else {
                    thunderTime = B3M_Core.getRainTick(world, thunderTime);	// Get ticks for weather
                    worldInfo.m_6398_(thunderTime);
                    if (thunderTime <= 0) {
                        worldInfo.m_5557_(!world.m_6106_().m_6534_());
                    }
                }

                int rainTime = worldInfo.m_6531_();
                if (rainTime <= 0) {
                    if (world.m_6106_().m_6533_()) {
                        worldInfo.m_6399_(Mth.m_216287_(world.f_46441_, B3M_Core.getRainDurationRange(1), B3M_Core.getRainDurationRange(1) + B3M_Core.getRainDurationRange(0)));
                    } else {
                        worldInfo.m_6399_(Mth.m_216287_(world.f_46441_, B3M_Core.getRainDurationRange(3), B3M_Core.getRainDurationRange(3) + B3M_Core.getRainDurationRange(2)));
                    }
                } else {
                    rainTime = B3M_Core.getRainTick(world, rainTime);	// Get ticks for weather
                    worldInfo.m_6399_(rainTime);
                    if (rainTime <= 0) {
                        worldInfo.m_5565_(!world.m_6106_().m_6533_());
                    }
                }
            }
            }

            // Copies the previous thunder level, then moves f_46440_ 0.01 toward 1 while m_6534_
            // is set and toward 0 otherwise, clamped to 0–1. A full fade takes 100 calls.
            world.f_46439_ = world.f_46440_;
            if (world.m_6106_().m_6534_()) {
                if (world.f_46440_ < 1.0F) {
                    world.f_46440_ += 0.01F;
                    world.f_46440_ = Mth.m_14036_(world.f_46440_, 0.0F, 1.0F);
                }
            } else if (world.f_46440_ > 0.0F) {
                world.f_46440_ -= 0.01F;
                world.f_46440_ = Mth.m_14036_(world.f_46440_, 0.0F, 1.0F);
            }

            // Same fade for the rain level f_46438_, driven by m_6533_.
            world.f_46437_ = world.f_46438_;
            if (world.m_6106_().m_6533_()) {
                if (world.f_46438_ < 1.0F) {
                    world.f_46438_ += 0.01F;
                    world.f_46438_ = Mth.m_14036_(world.f_46438_, 0.0F, 1.0F);
                }
            } else if (world.f_46438_ > 0.0F) {
                world.f_46438_ -= 0.01F;
                world.f_46438_ = Mth.m_14036_(world.f_46438_, 0.0F, 1.0F);
            }
        }

        // Sends the new level to players in this dimension only when it changed since the last
        // call.
        if (world.f_46437_ != world.f_46438_) {
            world.m_7654_().m_6846_().m_11270_(new ClientboundGameEventPacket(ClientboundGameEventPacket.f_132160_, world.f_46438_), world.m_46472_());
        }

        if (world.f_46439_ != world.f_46440_) {
            world.m_7654_().m_6846_().m_11270_(new ClientboundGameEventPacket(ClientboundGameEventPacket.f_132161_, world.f_46440_), world.m_46472_());
        }

        // When the raining state flips, sends f_132155_ if it was raining before and f_132154_ if
        // not, then both levels, so clients joining the change start from the current values.
        if (isRaining != world.m_46471_()) {
            if (isRaining) {
                world.m_7654_().m_6846_().m_11270_(new ClientboundGameEventPacket(ClientboundGameEventPacket.f_132155_, 0.0F), world.m_46472_());
            } else {
                world.m_7654_().m_6846_().m_11270_(new ClientboundGameEventPacket(ClientboundGameEventPacket.f_132154_, 0.0F), world.m_46472_());
            }
            world.m_7654_().m_6846_().m_11270_(new ClientboundGameEventPacket(ClientboundGameEventPacket.f_132160_, world.f_46438_), world.m_46472_());
            world.m_7654_().m_6846_().m_11270_(new ClientboundGameEventPacket(ClientboundGameEventPacket.f_132161_, world.f_46440_), world.m_46472_());
        }
    }

    /**
     * Zeroes both timers and clears both flags, which forces a fresh draw on the next
     * updateWeather. With the mod enabled and the setting off, the weather is left as it is.
     */
    public static void resetWeatherCycle(ServerLevelData worldInfo) {
        if (resetWeatherAfterSleep.equalsIgnoreCase("yes") || !isModEnabled()) {
            worldInfo.m_6399_(0);
            worldInfo.m_5565_(false);
            worldInfo.m_6398_(0);
            worldInfo.m_5557_(false);
        }
    }

    // Clouds height
    public static float getCloudHeight() {
        if (!(modifyClouds.equalsIgnoreCase("yes") && isModEnabled()) || isShaderActive()){
            return mc.f_91073_.m_104583_().m_108871_();
        } else {
            return mc.f_91073_.m_104583_().m_108871_();
        }
    }

    // Default clouds thickness
    public static float getCloudThickness() {
        if (!(modifyClouds.equalsIgnoreCase("yes") && isModEnabled()) || isShaderActive()) {
            return 4.0F;
        } else {
            return 4.0F;
        }
    }

    // Serene Seasons seasonLength
    public static float getSeasonLength(int duration) {
        // Under control the configured seasonLength wins. Otherwise the passed duration is
        // tripled: 30 gives 90.
        if (sereneSeasonControl.equalsIgnoreCase("yes") && isModEnabled()) {
            return seasonLength;
        } else {
            return duration * 3.0F;
        }
    }

    public static float getSeasonLength() {
        return seasonLength;
    }

    protected static float getSeasonalSunAngle() {
        return (float)seasonalTilt;
    }

    protected static float getSunTranslation() {
        return (float)seasonalDist;
    }

    public static float getLatitude() {
        return latitude;
    }

    public static float getLongitudeOffset() {
        return localOffset;
    }

    /**
     * The +6000 offset puts world time 0 at tick 6000 of day one, and time 18000 at tick 0 of day
     * two.
     */
    public static long getTickInDay(long time) {
        return (time + 6000L) % 24000L;
    }

    /**
     * Time 0 is day 1 and time 18000 is day 2.
     */
    public static int getDay(long time) {
        return (int)((time + 6000L)/24000L) + 1;
    }

    public static int getDayInYear(long time) {
        if (systemTime.equalsIgnoreCase("yes")) {
            int d = (int)((time + 6000L)/24000L);
            GregorianCalendar date = new GregorianCalendar();
            // The lenient calendar rolls day numbers past the year end forward, so day 367 becomes
            // the first day of the next year.
            date.set(Calendar.YEAR, 2000);	// Leap year has 366 days (for summer and winter solstice)
            date.set(Calendar.DAY_OF_YEAR, d + 1);
            return date.get(Calendar.DAY_OF_YEAR);
        }

        // A 91.25-day season gives a 365-day year. Time 8,754,000 is day index 365, which wraps to
        // day 1.
        return (int)((time + 6000L)/24000L) % (int)(seasonLength*4) + 1;
    }

    /**
     * In real-time mode the count runs on a lenient calendar starting in year 2000, so day index
     * 366 becomes day 367 and rolls into 2001.
     */
    public static int getYear(long time) {
        if (systemTime.equalsIgnoreCase("yes")) {
            int d = (int)((time + 6000L)/24000L);
            GregorianCalendar date = new GregorianCalendar();
            date.set(Calendar.YEAR, 2000);	// Leap year has 366 days (for summer and winter solstice)
            date.set(Calendar.DAY_OF_YEAR, d + 1);
            return date.get(Calendar.YEAR);
        }

        // Whole years elapsed plus startYear: day index 365 with a 365-day year gives startYear +
        // 1.
        return (int)((time + 6000L)/24000L) /(int)(seasonLength*4) + startYear;
    }

    public static int getTime(long time) {
        return (int)((time + 6000L) % 24000L);
    }

    /**
     * Hours come from the tick in the day and minutes from the last 1000 ticks. Time 500 is tick
     * 6500, which gives "6:30". Because 6000 is a multiple of 1000, the minute part does not need
     * the offset.
     */
    public static String getTimeString(long time) {
        int h = (int)(((time + 6000L) % 24000L)/1000);
        int m = (int)(((time % 1000L) *60)/1000L);
        return String.format("%d:%02d", h, m);
    }

    /**
     * In real-time mode this shows today's real date and ignores time. Otherwise the day number is
     * placed in year 2000 (366 days) when seasons are longer than 91.25 days, and in 2014 when
     * they are not, to get a day and month name in the default locale. The year comes from
     * getYear, padded to four digits: year 7 prints as "0007".
     */
    public static String getDate(long time) {
        if (systemTime.equalsIgnoreCase("yes")) {
            GregorianCalendar date = new GregorianCalendar();
            return new SimpleDateFormat("d MMMM yyyy").format(date.getTime());
        }

        int d = getDayInYear(time);
        GregorianCalendar date = new GregorianCalendar();
        date.set(Calendar.YEAR, (seasonLength > 91.25F ? 2000 : 2014));	// Leap year has 366 days (for summer and winter solstice)
        date.set(Calendar.DAY_OF_YEAR, d);
        return String.format("%s%04d", new SimpleDateFormat("d MMMM ").format(date.getTime()), B3M_Core.getYear(time));
    }

    public static int getCurrentDay() {
        // The getCurrent* methods below repeat the time-based ones using the stored world's
        // m_6792_ time, and give -1 or null before a world is stored.
        if (world == null) return -1;

        long worldTime = world.m_6106_().m_6792_();

        return (int)((worldTime + 6000L)/24000L) + 1;
    }

    public static int getCurrentDayInYear() {
        if (world == null) return -1;

        // In real-time mode this returns today's day of the year from the system clock, not a
        // value derived from world time.
        if (systemTime.equalsIgnoreCase("yes")) {
            GregorianCalendar date = new GregorianCalendar();
            return date.get(Calendar.DAY_OF_YEAR);
        }

        long worldTime = world.m_6106_().m_6792_();
        return (int)((worldTime + 6000L)/24000L) % (int)(seasonLength*4) + 1;
    }

    public static int getCurrentYear() {
        if (world == null) return -1;

        if (systemTime.equalsIgnoreCase("yes")) {
            GregorianCalendar date = new GregorianCalendar();
            return date.get(Calendar.YEAR);
        }

        long worldTime = world.m_6106_().m_6792_();

        return (int)((worldTime + 6000L)/24000L) / (int)(seasonLength*4) + startYear;
    }

    public static int getCurrentTime() {
        if (world == null) return -1;

        long worldTime = world.m_6106_().m_6792_();
        return (int)((worldTime + 6000L) % 24000L);
    }

    public static String getCurrentTimeString() {
        if (world == null) return null;

        long worldTime = world.m_6106_().m_6792_();
        int h = (int)(((worldTime + 6000L) % 24000L)/1000);
        int m = (int)(((worldTime % 1000L) *60)/1000L);

        return String.format("%d:%02d", h, m);
    }

    public static String getCurrentDate() {
        if (world == null) return null;

        if (systemTime.equalsIgnoreCase("yes")) {
            GregorianCalendar date = new GregorianCalendar();
            return new SimpleDateFormat("d MMMM yyyy").format(date.getTime());
        }

        int d = getCurrentDayInYear();
        GregorianCalendar date = new GregorianCalendar();
        date.set(Calendar.YEAR, (seasonLength > 91.25F ? 2000 : 2014));	// Leap year has 366 days (for summer and winter solstice)
        date.set(Calendar.DAY_OF_YEAR, d);
        return String.format("%s%04d", new SimpleDateFormat("d MMMM ").format(date.getTime()), getCurrentYear());
    }

    /**
     * Returns how far through the year the time is, from 0 to 1. The year is shifted by 193.5
     * days: time 0 is day 0.25, which becomes 193.75 / 365 ≈ 0.531.
     */
    protected static float getSeasonVector(long time) {
        double d = (time + 6000L) / 24000.0D;

        if (systemTime.equalsIgnoreCase("yes")) {
            GregorianCalendar date = new GregorianCalendar();

            // A resync happens only during minute 2 of an hour, only on the server, and only once
            // the world's day count has passed syncTime.
            if(syncTime > 0 && syncTime < (int)(d + 1.0D) && date.get(Calendar.MINUTE) == 2 && Side.getEffectiveSide() == Side.SERVER) {
                initSystemTime(getWorldServer(Level.f_46428_));	// update real time
                sendSettingsToAllPlayers(1);		// update clients
            }

            // The day of the year, with the time of day as its fraction.
            d = (date.get(Calendar.DAY_OF_YEAR) + (date.get(Calendar.HOUR_OF_DAY) * 3600 + date.get(Calendar.MINUTE) * 60 + date.get(Calendar.SECOND)) / 86400.0D);
            // Shifts the real day by 193.5 and wraps it on 365 or 366, matching the game-year
            // mapping below.
            d = (d + 193.5D) % (date.isLeapYear(date.get(Calendar.YEAR)) ? 366 : 365);
            return (float)(d / (date.isLeapYear(date.get(Calendar.YEAR)) ? 366 : 365));
        }

        // Seasons of 91 days or less scale the shift down: seasonLength 30 shifts by about 63.6
        // days in a 120-day year.
        if(seasonLength > 91.0F){
            d = (d + 193.5D) % (int)(seasonLength*4);
        } else {
            d = (d + (193.5F / (91.25F/seasonLength))) % (int)(seasonLength*4);
        }

        return (float)(d / (int)(seasonLength*4));
    }

    /**
     * Folds the 0–1 year position into a rise and fall: 0.25 and 0.75 both give 0.5, and 0.5 gives
     * 1. Time 0, at about 0.531, gives about 0.938, a tilt near 20.6 degrees.
     */
    protected static float getDeclinationVector(long time) {
        float season = getSeasonVector(time);
        season *= 2.0F;
        if (season > 1.0F) {
            season = Math.abs(season - 2.0F);
        }

        return season;
    }

    /**
     * Clamps to ±90 (100 becomes 90), then on the server saves and broadcasts the change. Returns
     * the stored value.
     */
    public static float setLatitude(float value) {
        if(value > 90.0F){
            latitude = 90.0F;	// Latitude north pole limit is 90 degrees
        } else if(value < -90.0F) {
            latitude = -90.0F;	// Latitude south pole limit is -90 degrees
        } else {
            latitude = value;
        }

        if(Side.getEffectiveSide() == Side.SERVER) {
            worldData.m_77760_(true);
            sendSettingsToAllPlayers(1);
        }

        return latitude;
    }

    /**
     * Same clamp and broadcast for the time-zone shift used in getCelestialAngle.
     */
    public static float setLongitudeOffset(float value) {
        if(value > 90.0F){
            localOffset = 90.0F;	// Longitude west limit is 90 degrees
        } else if(value < -90.0F) {
            localOffset = -90.0F;	// Longitude east limit is -90 degrees
        } else {
            localOffset = value;
        }

        if(Side.getEffectiveSide() == Side.SERVER) {
            worldData.m_77760_(true);
            sendSettingsToAllPlayers(1);
        }

        return localOffset;
    }

    /**
     * Leaves real-time mode and puts back the world time saved by initSystemTime, when one is
     * saved, then zeroes the saved copy so it is restored only once.
     */
    protected static void resetWorldTime(ServerLevel level) {
        if(systemTime.equalsIgnoreCase("yes") && Side.getEffectiveSide() == Side.SERVER) {
            systemTime = "no";

            if(worldTime > 0L) {
                level.m_8615_(worldTime);
                worldTime = 0L;
            }

            worldData.m_77760_(true);
        }
    }

    /**
     * Real-time mode: tickScale 72 makes advanceTime move once per 72 ticks, one real second of
     * game time.
     */
    protected static void initSystemTime(ServerLevel level) {
        if(systemTime.equalsIgnoreCase("yes")) {
            tickScale = 72;

            if(Side.getEffectiveSide() == Side.SERVER) {
                if(worldTime == 0L) {
                    // The world's own time is saved only when none is saved yet, so calling this
                    // again does not overwrite the stored value.
                    worldTime = level.m_6106_().m_6792_();
                    worldData.m_77760_(true); // Force a save of the worldTime data
                }

                GregorianCalendar date = new GregorianCalendar();
                // Whole local days since baseTime (with the calendar's ZONE_OFFSET and DST_OFFSET
                // added so the day turns at local midnight), at 24000 ticks per day; the +1 and the
                // -24000 cancel.
                long d = (((date.getTimeInMillis() - baseTime + date.get(Calendar.ZONE_OFFSET) + date.get(Calendar.DST_OFFSET)) / 86400000L + 1L) * 24000L) - 24000L;
                // Seconds since local midnight, divided by 3.6 to turn 86,400 seconds into 24,000
                // ticks. Subtracting 6000 lines the clock up: midnight gives tick-in-day 0
                // ("0:00") and noon gives 43200 / 3.6 - 6000 = 6000, which is tick 12000
                // ("12:00").
                long s = date.get(Calendar.HOUR_OF_DAY)*3600L + date.get(Calendar.MINUTE)*60L + date.get(Calendar.SECOND);
                s = Math.round(s/3.6D) - 6000L;
                level.m_8615_(d + s);
                // The next day number, which getSeasonVector waits to pass before it resyncs.
                syncTime = (int)(d / 24000L) + 1;
            }
        }
    }

    public static boolean isModEnabled()
    {
        return enabled.equalsIgnoreCase("yes");
    }

    public static boolean doesGuiPauseGame()
    {
        // Pausing is refused in real-time mode, where the clock follows the system time.
        return (doesGuiPauseGame.equalsIgnoreCase("yes") && !systemTime.equalsIgnoreCase("yes"));
    }

    public static float getStarSize() {
        if (isModEnabled() && !isShaderActive()) {
            return starSize;
        } else {
            return 0.05F;
        }
    }

    /**
     * Below the horizon the modifier grows by 0.0125 per degree: -20 gives 0.25, and -40 or lower
     * hits the 0.5 cap. The brightness getters subtract it, so skyColorMod 0.75 falls to 0.25 at
     * deep night.
     */
    public static float getNighttimeModifier() {
        if (isModEnabled() && !isShaderActive()) {
            float threshold = 0.0F;
            if (sunHeightAngle < threshold) {
                float f = -0.0125F * (sunHeightAngle - threshold);
                return ((f > 0.5F) ? 0.5F : f);
            } else {
                return 0.0F;
            }
        } else {
            return 0.0F;
        }
    }

    // modifySkyColor
    public static float getSkyColorMod() {
        if ((modifySunBrightness.equalsIgnoreCase("yes") && isModEnabled()) && !isShaderActive()){
            return skyColorMod - getNighttimeModifier();
        }
        return 0.5F;
    }

    // modifyFogColor
    public static float getFogColorMod() {
        if ((modifySunBrightness.equalsIgnoreCase("yes") && isModEnabled()) && !isShaderActive()) {
            return fogColorMod - getNighttimeModifier();
        }
        return 0.5F;
    }

    public static float getFogColorModDay(int pos) {
        if ((modifySunBrightness.equalsIgnoreCase("yes") && isModEnabled()) && !isShaderActive()){
            float rain =  mc.f_91073_.m_46722_(1.0F);
            if (rain > 0.0F) {
                // Rain is scaled so that full blending is reached at level 0.6. At rain 0.3 the
                // factor is 0.5, and pos 0 moves from 0.752 halfway toward 0.87, to about 0.811.
                // Full thunder then multiplies the result by 0.85.
                rain /= 0.6F;
                if (rain > 1.0F) rain = 1.0F;

                if (pos == 0) {
                    rain = fogColorModDay[pos]-(fogColorModDay[pos]-0.87F) * rain;
                } else if (pos == 1) {
                    rain = fogColorModDay[pos]-(fogColorModDay[pos]-0.95F) * rain;
                } else if (pos == 2) {
                    rain = fogColorModDay[pos]-(fogColorModDay[pos]-0.95F) * rain;
                } else {
                    rain = fogColorModDay[pos];
                }

                float thunder = mc.f_91073_.m_46661_(1.0F);
                if (thunder > 0.0F) {
                    rain *= (1.0F - 0.15F * thunder);
                }

                return rain;
            } else {
                return fogColorModDay[pos];
            }
        }

        // Fixed daytime fog values used when the modification is off or a shader pack is active.
        if (pos == 0) {
            return 0.752F;
        } else if (pos == 1) {
            return 0.847F;
        } else {
            return 1.0F;
        }
    }

    public static float getFogColorModNight(int pos){
        if ((darkerNights.equalsIgnoreCase("yes") && isModEnabled()) && !isShaderActive()){
            return fogColorModNight[pos];
        }
        if (pos == 2) {
            return 0.09F;
        } else {
            return 0.06F;
        }
    }

    public static float getSunriseSunsetColorsMod(){
        if (isModEnabled() && !isShaderActive()){
            float rain = mc.f_91073_.m_46722_(1.0F);

            if (rain > 0.0F) {
                // Sunset colour fades out with rain: level 0.3 halves it to 0.1, and 0.6 or more
                // removes it.
                rain = 1.0F - rain/0.6F;
                if (rain < 0.0F) {
                    rain = 0.0F;
                }
                return (colorsSunriseSunsetMod * rain);
            } else {
                return colorsSunriseSunsetMod;
            }
        } else {
            return 0.4F;
        }
    }

    public static float getCloudBrightnessMod() {
        if ((modifySunBrightness.equalsIgnoreCase("yes") && isModEnabled()) && !isShaderActive()){
            return cloudBrightnessMod - getNighttimeModifier();
        }
        return 0.5F;
    }

    public static float getCloudBrightnessMod2(int pos) {
        if ((darkerNights.equalsIgnoreCase("yes") && isModEnabled()) && !isShaderActive()){
            return cloudBrightnessMod2[pos];
        }

        if (pos == 2) {
            return 0.15F;
        } else {
            return 0.1F;
        }
    }

    // modifySunBrightness
    public static float getSunBrightnessMod(){
        if ((modifySunBrightness.equalsIgnoreCase("yes") && isModEnabled()) && !isShaderActive()){
            return sunBrightnessMod - getNighttimeModifier();
        }
        return 0.2F;
    }

    // darkerNights
    public static float getNightBrightnessMod() {
        // Moonlight adds m_46940_ × moonBrightnessMod × a rain factor to the base. With no rain
        // and m_46940_ at 1, that is 0.01 + 0.025 = 0.035.
        if ((darkerNights.equalsIgnoreCase("yes") && isModEnabled()) && !isShaderActive()) {
            if (moonLight.equalsIgnoreCase("yes")){
                float rain = mc.f_91073_.m_46722_(1.0F);
                if (rain > 0.0F) {
                    rain = 1.0F - rain/0.6F;
                    if (rain < 0.0F) {
                        rain = 0.0F;
                    }
                } else {
                    rain = 1.0F;
                }
                return (nightBrightnessMod + (mc.f_91073_.m_46940_() * moonBrightnessMod * rain));
            }
            return nightBrightnessMod;  // Darker nights + no moon light
        }
        return 0.2F;
    }

    // modifyStarBrightness
    public static float getStarBrightnessMod(float fallback) {
        // Unlike the other brightness getters, this one does not check for shaders, so the star
        // settings apply even with a shader pack.
        if (modifyStarBrightness.equalsIgnoreCase("yes") && isModEnabled()){
            return starBrightnessMod - getNighttimeModifier();
        }

        return fallback;
    }

    public static float getStarBrightnessMod2(float fallback) {
        if (modifyStarBrightness.equalsIgnoreCase("yes") && isModEnabled()){
            return starBrightnessMod2;
        }

        return fallback;
    }

    /**
     * Names match without regard to case. In vanilla mode the four known names get fixed values;
     * an unknown name falls through both blocks and gets 0 in every mode.
     */
    public static float getLightmapMod(String name){
        if (!(darkerNights.equalsIgnoreCase("yes") && isModEnabled()) || isShaderActive()) {	// Vanilla
            if (name.equalsIgnoreCase("updateLightmap1L")) {
                return 0.95F;
            }

            if (name.equalsIgnoreCase("updateLightmap1R")) {
                return 0.05F;
            }

            if (name.equalsIgnoreCase("updateLightmap2L")) {
                return 0.75F;
            }

            if (name.equalsIgnoreCase("updateLightmap2R")) {
                return 0.04F;
            }
        }

        if (name.equalsIgnoreCase("updateLightmap1L")) {
            return updateLightmap1L;
        }

        if (name.equalsIgnoreCase("updateLightmap1R")) {
            return updateLightmap1R;
        }

        if (name.equalsIgnoreCase("updateLightmap2L")) {
            return updateLightmap2L;
        }

        if (name.equalsIgnoreCase("updateLightmap2R")) {
            return updateLightmap2R;
        }

        return 0.0F;    // unknown lightmap
    }

    public static int getSnowRainLightColor(BlockAndTintGetter level, BlockPos blockPos) {
        int lightColor = LevelRenderer.m_109537_(level, level.m_8055_(blockPos), blockPos);

        if ((darkerNights.equalsIgnoreCase("yes") && isModEnabled()) && !isShaderActive()) {
            return lightColor;
        } else {
            return lightColor;
        }
    }

    /**
     * Alpha is 1 minus the rain level, so the sun fades in rain. Below 30 degrees the colour
     * blends toward sunColorTinted: at height 0 the wave gives f = 1, the full tint, and at 30
     * degrees f clamps to 0, plain (1, 0.5, 0). pos -1 resets to white for the next drawing.
     */
    private static void doSunTint(float partialTicks, int pos) {
        if (tintCelestials.equalsIgnoreCase("yes") && isModEnabled()) {
            float rainFactor = 1.0F - mc.f_91073_.m_46722_(partialTicks);
            if (pos == 1) {
                if (sunHeightAngle < 30.0F) {
                    float sunHeight = sunHeightAngle/180.0F;
                    float f = (1.0F - ((float)(Math.sin(sunHeight * Math.PI * 2.0D) * 2.0D - 0.7F)))/1.7F;	// Create a sin wave
                    if (f < 0.0F) f = 0.0F;
                    if (f > 1.0F) f = 1.0F;

                    float r = (1.0F - sunColorTinted[0]) * f;
                    float g = (0.5F - sunColorTinted[1]) * f;
                    float b = (0.0F - sunColorTinted[2]) * f;

                    float r2 = 1.0F - r;
                    float g2 = 0.5F- g;
                    float b2 = 0.0F - b;
                    RenderSystem.setShaderColor(r2, g2, b2, rainFactor);
                } else {
                    RenderSystem.setShaderColor(1.0F, 0.5F, 0.0F, rainFactor);
                }
            } else if (pos == -1) {
                RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, rainFactor);
            }
        }
    }

    /**
     * Uses the negated sun height, so the tint is strongest when the sun sits on the horizon (f =
     * 1, moonColorTinted). The wave reaches 0 once the sun is about 11 degrees below, which leaves
     * the base colour (1, 0.95, 0.9).
     */
    private static void doMoonTint(float partialTicks, int pos) {
        if (tintCelestials.equalsIgnoreCase("yes") && isModEnabled()) {
            float rainFactor = 1.0F - mc.f_91073_.m_46722_(partialTicks);
            if (pos == 1) {
                if (sunHeightAngle > -30.0F) {
                    float sunHeight = -sunHeightAngle/180.0F;
                    float f = (1.0F - ((float)(Math.sin(sunHeight * Math.PI * 2.0D) * 2.0D + 0.25D)))/0.75F;	// Create a sin wave
                    if (f < 0.0F) f = 0.0F;
                    if (f > 1.0F) f = 1.0F;

                    float r = (1.0F - moonColorTinted[0]) * f;
                    float g = (0.95F - moonColorTinted[1]) * f;
                    float b = (0.9F - moonColorTinted[2]) * f;

                    float r2 = 1.0F - r;
                    float g2 = 0.95F - g;
                    float b2 = 0.9F - b;
                    RenderSystem.setShaderColor(r2, g2, b2, rainFactor);
                } else {
                    RenderSystem.setShaderColor(1.0F, 0.95F, 0.9F, rainFactor);
                }
            } else if (pos == -1) {
                RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, rainFactor);
            }
        }
    }

    // scalingSunSize
    public static float getSunSize() {
        if (!isModEnabled()) {
            return 15.0F;
        }
        if (scalingSunSize.equalsIgnoreCase("yes")) {
            if (sunHeightAngle < 30.0F) {
                float sunHeight = sunHeightAngle/180.0F;
                float f = (1.0F - ((float)(Math.sin(sunHeight * Math.PI * 2.0D) * 2.0D - 0.7F)))/1.7F;	// Create a sin wave
                if (f < 0.0F) f = 0.0F;
                if (f > 1.0F) f = 1.0F;
                return sunSize * (1.0F + f*0.5F);
            }
        }

        return sunSize;
    }

    /**
     * Mirrors getSunSize using the negated sun height: the moon is 15 when the sun is at the
     * horizon and returns to 10 once the sun is about 29 degrees below.
     */
    public static float getMoonSize() {
        if (!isModEnabled()) {
            return 15.0F;
        }

        if (scalingSunSize.equalsIgnoreCase("yes")) {
            if (sunHeightAngle > -30.0F) {
                float sunHeight = -sunHeightAngle/180.0F;
                float f = (1.0F - ((float)(Math.sin(sunHeight * Math.PI * 2.0D) * 2.0D - 0.7F)))/1.7F;	// Create a sin wave
                if (f < 0.0F) f = 0.0F;
                if (f > 1.0F) f = 1.0F;
                return moonSize * (1.0F + f*0.5F);
            }
        }

        return moonSize;
    }

    // isRoundCelestialsEnabled
    public static ResourceLocation getSunTexture() {
        // With a shader pack active, the blank sun texture is used unless round celestials are on
        // and hiding the sun is off.
        if (roundCelestials.equalsIgnoreCase("yes") && isModEnabled()) {
            if (isShaderActive() && hideSunTexture.equalsIgnoreCase("yes")) {
                return newSunBlank;
            } else if(sunTexture == 1) {
                return newSunPng;
            } else {
                return newSun2Png;
            }
        } else {
            if (isShaderActive()) {
                return newSunBlank;
            }
            return locationSunPng;
        }
    }

    public static ResourceLocation getMoonTexture() {
        if (roundCelestials.equalsIgnoreCase("yes") && isModEnabled()) {
            if (isShaderActive() || moonTexture != 1) {
                return newMoonPhases2Png;
            }
            return newMoonPhasesPng;
        } else {
            return locationMoonPhasesPng;
        }
    }

    public static ResourceLocation getCloudTexture() {
        if ((modifyClouds.equalsIgnoreCase("yes") && isModEnabled()) && !isShaderActive()) {
            return newClouds[5];  // Default texture
        } else {
            return locationCloudsPng;
        }
    }

    // thunderEffects_duration
    public static int getThunderDurationRange(int index) {
        if (isModEnabled()) {
            return thunderDurationRange[index];
        } else {
            return thunderDurationRangeDefault[index];
        }
    }

    public static int getRainDurationRange(int index) {
        if (isModEnabled()) {
            return rainDurationRange[index];
        } else {
            return rainDurationRangeDefault[index];
        }
    }

    public static void setParticleWaterColor(DripParticle particle){
        particle.m_107253_(0.49F, 0.5F, 0.54F);
    }

    public static float getParticleWaterAlpha(){
        return 0.5F;
    }

    public static SimpleDateFormat SimpleDateFormat(){
        return new SimpleDateFormat("d/M/yyyy H:mm");
    }

    public static boolean hasSerene() {
        return hasSerene;
    }

    public static Object getSerene() {
        return serene;
    }

    /**
     * Sub-season length in ticks is a third of a season: 24000 × 91.25 / 3 = 730,000. With control
     * off, a duration d gives 24000 × d.
     */
    public static int getSubSeasonDuration(int duration) {
        return (int)((24000.0F * getSeasonLength(duration))/3.0F);
    }

    public static boolean hasShadersModCore() {
        return hasShadersModCore;
    }

    public static boolean isShaderActive() {
        // The && stops Shaders from being read when the shader mod was not found.
        return (hasShadersModCore && Shaders.shaderPackLoaded);
    }

    /**
     * Model-view positions returned by getTiltedPosModelView. The arrays themselves are handed
     * out, so a caller's writes change them for every later caller.
     */
    protected static float[] sunPosModelViewDefault = {0.0F, 100.0F, 0.0F, 0.0F};
    protected static float[] moonPosModelViewDefault = {0.0F, -100.0F, 0.0F, 0.0F};
    protected static float[] sunPosModelView = {0.0F, 0.001F, 0.0F, 0.0F};
    protected static float[] moonPosModelView = {0.0F, -0.001F, 0.0F, 0.0F};

    /**
     * pos 1 picks the moon array and any other pos the sun array; the disabled pair places them
     * 100 units up and down.
     */
    public static float[] getTiltedPosModelView(int pos) {
        if (!isModEnabled()) {
            if(pos == 1) {
                return moonPosModelViewDefault;
            } else {
                return sunPosModelViewDefault;
            }
        } else {
            if(pos == 1) {
                return moonPosModelView;
            } else {
                return sunPosModelView;
            }
        }
    }

    /**
     * The shadow tilt flips sign between the halves of the cycle: -seasonalTilt up to sunAngle 0.5
     * and +seasonalTilt after it.
     */
    public static void patchShadowTilt(PoseStack matrixStack, float sunAngle) {
        if (!isModEnabled()) return;	// Vanilla

        if (sunAngle <= 0.5D) {
            matrixStack.m_252781_(Axis.f_252529_.m_252977_((float)-seasonalTilt));
        } else {
            matrixStack.m_252781_(Axis.f_252529_.m_252977_((float)seasonalTilt));
        }
    }

    /**
     * Applies the same half-cycle sign flip to the shader's own sun path rotation. Without the
     * shader mod the result is 0.
     */
    public static float getTiltedSunPathRotation(float sunAngle) {
        if (!isModEnabled()) {
            if(hasShadersModCore) {
                return Shaders.sunPathRotation;
            }
            return 0.0F;
        }
        if (hasShadersModCore) {
            if (sunAngle <= 0.5D) {
                return Shaders.sunPathRotation - (float)seasonalTilt;
            }
            return Shaders.sunPathRotation + (float)seasonalTilt;
        }
        return 0.0F;
    }

}
