/*
 * Drives B3M_Core's sky maths against one client overworld that is built once for the class. It
 * covers the sun's height, celestial angle and heading by latitude, day and clock, the matrices
 * pushed onto a PoseStack around the sun and moon, the texture and size choices, and the
 * brightness, fog and light factors. The level and its PrimaryLevelData are static and shared, so
 * tests set day time and rain level on them directly before calls that take only the level or
 * nothing. Several calls leave results in B3M_Core's static fields, such as sunHeightAngle, which
 * later calls read. For that reason a test often runs getModdedCelestialAngle first.
 */
package melbelor.B3M;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;

import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;

import example.Start;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.DripParticle;
import net.minecraft.client.renderer.DimensionSpecialEffects;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.storage.PrimaryLevelData;
import net.minecraftforge.api.distmarker.Dist;
import net.optifine.shaders.Shaders;

/** The sky renderer's calls into B3M_Core, on a loaded client with the shaders mod present. */
class SkyTest {
    @TempDir
    static Path dir;
    static Start game;
    /**
     * Tests set its day time before calls that receive no time, such as getSunHeading and
     * getSkylightSubtracted.
     */
    static final PrimaryLevelData data = new PrimaryLevelData();
    static ClientLevel level;

    @BeforeAll
    static void start() {
        game = new Start(dir.toFile(), Dist.CLIENT, false);
        // The level goes into both client level fields, and its 192.0F cloud height is the value
        // getCloudHeight reports near the end of skyDarkensWithTheSunAndTheRain.
        level = game.mc.level = game.mc.f_91073_ = new ClientLevel(Level.OVERWORLD, DimensionType.OVERWORLD, data, new DimensionSpecialEffects(192.0F));
        // a render distance under 4 lets the client refresh the seasonal tilt as it asks for the angle
        game.mc.options.renderDistance = 2;
    }

    /**
     * Runs after every test, so each one starts from the defaults plus these explicit values,
     * whatever the previous test changed; it also clears the shader-pack flag and the shared
     * level's rain.
     */
    @AfterEach
    void defaults() {
        Settings.setDefaults();
        B3M_Core.enabled = "yes";
        B3M_Core.tintCelestials = B3M_Core.modifySunBrightness = B3M_Core.darkerNights = B3M_Core.roundCelestials = "yes";
        B3M_Core.sunTexture = B3M_Core.moonTexture = 1;
        Shaders.shaderPackLoaded = false;
        level.setRainLevel(0.0F);
    }

    /** The sun's height at noon of the given day. */
    private static float noon(int day) {
        // Tick day * 24000 + 6000 is 12:00 of that day, since day time 0 reads as 6:00; day 171
        // gives 4,110,000. The returned angle is ignored, because the call is made for the
        // sunHeightAngle it stores.
        B3M_Core.getModdedCelestialAngle(level, day * 24000L + 6000L, 0.0F);
        return B3M_Core.sunHeightAngle;
    }

    /**
     * The plain linear angle is the fraction of the day minus a quarter, wrapped into [0, 1). Time
     * 6000 gives 0 and time 0 gives -0.25 + 1 = 0.75, and floorMod keeps negative times in range.
     */
    private static float vanilla(long time) {
        float fraction = Math.floorMod(time, 24000L) / 24000.0F - 0.25F;
        return fraction < 0.0F ? fraction + 1.0F : fraction;
    }

    @Test
    void sunPathFollowsLatitudeAndSeason() {
        // Without daylight saving the clock is not shifted, so tick 6000 stays the sun's highest
        // point; the next test shows the hour-long June shift.
        B3M_Core.daylightSaving = "no";
        // At the default northern latitude, day 0 brings a low noon sun and day 171 a
        // near-overhead one; at -23.5 the two swap, and at the equator day 80 puts the sun
        // straight overhead.
        assertEquals(46.0F, noon(0), 1.5F);
        assertTrue(noon(171) > 85.0F);
        // getSunHeight gives, within 0.01 degrees, the same height for the same time as the one
        // getModdedCelestialAngle just stored.
        assertEquals(B3M_Core.sunHeightAngle, B3M_Core.getSunHeight(level, 171 * 24000L + 6000L, 0.0F), 0.01F);
        B3M_Core.latitude = -23.5F;
        assertTrue(noon(0) > 85.0F);
        assertEquals(46.0F, noon(171), 3.0F);
        B3M_Core.latitude = 0.0F;
        assertEquals(90.0F, noon(80), 1.0F);

        // the modded angle: 0 with the sun overhead, 0.25 as it sets, 0.5 at its lowest, 0.75 as it rises
        assertEquals(0.25F, B3M_Core.getModdedCelestialAngle(level, 80 * 24000L + 12000L, 0.0F), 0.01F);
        assertEquals(0.5F, B3M_Core.getModdedCelestialAngle(level, 80 * 24000L + 18000L, 0.0F), 0.01F);
        assertEquals(0.75F, B3M_Core.getModdedCelestialAngle(level, 81 * 24000L, 0.0F), 0.01F);

        B3M_Core.latitude = 45.0F;
        // getSunHeading takes no time, so noon is set on the level data; at 45 north the noon sun
        // is due south, heading 180, and at 45 south it is due north, heading 0.
        data.setDayTime(6000L);
        assertEquals(180.0F, B3M_Core.getSunHeading(level, 0.0F), 0.5F);
        B3M_Core.latitude = -45.0F;
        assertEquals(0.0F, B3M_Core.getSunHeading(level, 0.0F) % 359.0F, 0.5F);

        // With a fixed declination the tilt is sunTilt itself, whatever the time.
        B3M_Core.variableSunDeclination = "no";
        B3M_Core.sunTilt = 10.0F;
        assertEquals(10.0F, B3M_Core.getSunTilt(6000L, 0.0F));
        // Disabled, the mod reports no tilt and an angle of 0 at tick 6000, which is also what
        // vanilla(6000) gives.
        B3M_Core.enabled = "no";
        assertEquals(0.0F, B3M_Core.getSunTilt(6000L, 0.0F));
        assertEquals(0.0F, B3M_Core.getModdedCelestialAngle(level, 6000L, 0.0F), 0.0001F);
    }

    @Test
    void clockShiftsWithDaylightSavingAndLocalOffset() {
        // This is noon of day 171, summer at the default latitude, when daylight saving puts the
        // clock an hour (1000 ticks) ahead, so the sun sits where the plain angle puts it 1000
        // ticks earlier; on day 0 only a 63-tick shift remains.
        long june = 171 * 24000L + 6000L;
        assertEquals(vanilla(june - 1000L), B3M_Core.getCelestialAngle(level, june, 0.0F), 0.002F);
        assertEquals(vanilla(6000L - 63L), B3M_Core.getCelestialAngle(level, 6000L, 0.0F), 0.002F);
        // South of the equator the seasons swap: there is no shift in June, and on day 0 the shift
        // is 937 ticks, which together with the northern 63 makes up the full 1000.
        B3M_Core.latitude = -23.5F;
        assertEquals(vanilla(june), B3M_Core.getCelestialAngle(level, june, 0.0F), 0.002F);
        assertEquals(vanilla(6000L - 937L), B3M_Core.getCelestialAngle(level, 6000L, 0.0F), 0.002F);
        // 15 degrees of local offset is one hour of a 360-degree, 24-hour day, so with saving off
        // the sun runs 1000 ticks ahead of the clock.
        B3M_Core.daylightSaving = "no";
        B3M_Core.localOffset = 15.0F;
        assertEquals(vanilla(7000L), B3M_Core.getCelestialAngle(level, 6000L, 0.0F), 0.0001F);
        assertEquals(0.75F, B3M_Core.getCelestialAngle(level, 0L, 0.0F));
        B3M_Core.enabled = "no";
        // Disabled, the angle is 0 regardless of time.
        assertEquals(0.0F, B3M_Core.getCelestialAngle(level, 6000L, 0.0F));
    }

    @Test
    void nightsDeepenAlikeNorthAndSouth() {
        // A sun 20 degrees below the horizon is reported about 27.7 degrees down at 23.5 north and
        // equally at 23.5 south. At 0 and at -66.5 the value passes through unchanged.
        assertEquals(-27.7F, B3M_Core.getNightHeightAngle(-20.0F), 0.1F);
        B3M_Core.latitude = -23.5F;
        assertEquals(-27.7F, B3M_Core.getNightHeightAngle(-20.0F), 0.1F);
        B3M_Core.latitude = 0.0F;
        assertEquals(-20.0F, B3M_Core.getNightHeightAngle(-20.0F));
        B3M_Core.latitude = -66.5F;
        assertEquals(-20.0F, B3M_Core.getNightHeightAngle(-20.0F));
    }

    @Test
    void skyTransformsUndoThemselvesAndTintTheSunAndMoon() {
        data.setDayTime(6000L);
        // Fills the stored sun state for noon of day 0, which the transforms below read.
        B3M_Core.getModdedCelestialAngle(level, 6000L, 0.0F);
        PoseStack pose = new PoseStack();
        Matrix4f identity = new Matrix4f();
        // Position 1 pushes a rotation of -23.5 degrees about Z, the negated default latitude that
        // the shader test also expects; position 2 undoes it, so calling 1 then 2 leaves the
        // identity.
        B3M_Core.setSunDeclination(pose, 0.0F, 1);
        assertTrue(pose.last().pose().equals(new Matrix4f().rotationZ((float) Math.toRadians(-23.5F)), 1e-5F));
        B3M_Core.setSunDeclination(pose, 0.0F, 2);
        assertTrue(pose.last().pose().equals(identity, 1e-5F));
        // With rain at 0.25 and the sun on the horizon, the tint is red 1, green 0.2, blue 0, and
        // alpha 0.75, matching 1 minus the rain level.
        level.setRainLevel(0.25F);
        B3M_Core.sunHeightAngle = 0.0F;
        // Each positive position translates and tints, and the matching negative position reverses
        // the translation and resets the colour to white while keeping the alpha, so every call
        // with pos is paired with one with -pos.
        for (int pos : new int[] {1, 2}) {
            B3M_Core.setSunTranslation(pose, 0.0F, pos);
            assertFalse(pose.last().pose().equals(identity, 1e-3F));
            assertArrayEquals(new float[] {1.0F, 0.2F, 0.0F, 0.75F}, RenderSystem.getShaderColor(), 1e-5F);
            B3M_Core.setSunTranslation(pose, 0.0F, -pos);
            assertTrue(pose.last().pose().equals(identity, 1e-3F));
            assertArrayEquals(new float[] {1.0F, 1.0F, 1.0F, 0.75F}, RenderSystem.getShaderColor());
        }
        // The tilts at 0.3 and 0.7 are equal and opposite, as getTiltedSunPathRotation shows in
        // the shader test, so one of each cancels out.
        B3M_Core.patchShadowTilt(pose, 0.3F);
        B3M_Core.patchShadowTilt(pose, 0.7F);
        assertTrue(pose.last().pose().equals(identity, 1e-5F));
        // doSunsetRotations leaves a Z rotation of the sun heading plus 180 degrees.
        B3M_Core.doSunsetRotations(pose, level, 0.0F);
        float heading = B3M_Core.getSunHeading(level, 0.0F);
        assertTrue(pose.last().pose().equals(new Matrix4f().rotationZ((float) Math.toRadians(heading + 180.0F)), 1e-4F));
        // facing the sun, south at noon
        Vector3f fog = B3M_Core.updateFogColor(level, 0.0F);
        assertEquals(1.0F, fog.z(), 1e-2F);

        // With tinting off, the shader colour set here passes through untouched.
        B3M_Core.tintCelestials = "no";
        RenderSystem.setShaderColor(0.5F, 0.5F, 0.5F, 0.5F);
        B3M_Core.setSunTranslation(pose, 0.0F, 1);
        assertArrayEquals(new float[] {0.5F, 0.5F, 0.5F, 0.5F}, RenderSystem.getShaderColor());
        // getTiltedPosModelView hands back the stored sun matrix object itself for index 0, and,
        // when disabled, the default moon matrix for index 1.
        assertSame(B3M_Core.sunPosModelView, B3M_Core.getTiltedPosModelView(0));
        B3M_Core.enabled = "no";
        assertSame(B3M_Core.moonPosModelViewDefault, B3M_Core.getTiltedPosModelView(1));
    }

    @Test
    void shaderPackTakesTheLatitudeAndVanillaLooks() {
        B3M_Core.getModdedCelestialAngle(level, 6000L, 0.0F);
        // With a shader pack loaded, setSunDeclination leaves the pose as it is and writes the
        // -23.5 rotation into Shaders.sunPathRotation instead.
        Shaders.shaderPackLoaded = true;
        Shaders.sunPathRotation = 0.0F;
        PoseStack pose = new PoseStack();
        B3M_Core.setSunDeclination(pose, 0.0F, 1);
        assertTrue(pose.last().pose().equals(new Matrix4f(), 0.0F));
        assertEquals(-23.5F, Shaders.sunPathRotation);
        // The tilted rotation at 0.3 subtracts the current tilt from that value, and at 0.7 it
        // adds it.
        float tilt = B3M_Core.getSunTilt(6000L, 0.0F);
        assertEquals(-23.5F - tilt, B3M_Core.getTiltedSunPathRotation(0.3F), 1e-4F);
        assertEquals(-23.5F + tilt, B3M_Core.getTiltedSunPathRotation(0.7F), 1e-4F);
        assertTrue(B3M_Core.isShaderActive());
        // Under a shader pack these take fixed values: sky 0.5, star size 0.05, sunrise colours
        // 0.4, and the second moon texture even with moonTexture at 1.
        assertEquals(0.5F, B3M_Core.getSkyColorMod());
        assertEquals(0.05F, B3M_Core.getStarSize());
        assertEquals(0.4F, B3M_Core.getSunriseSunsetColorsMod());
        assertEquals("b3m:textures/moon_phases2.png", B3M_Core.getMoonTexture().toString());
        assertEquals("b3m:textures/sun.png", B3M_Core.getSunTexture().toString());
        // hideSunTexture gives the blank sun whether or not roundCelestials is on.
        B3M_Core.hideSunTexture = "yes";
        assertEquals("b3m:textures/sun_blank.png", B3M_Core.getSunTexture().toString());
        B3M_Core.roundCelestials = "no";
        assertEquals("b3m:textures/sun_blank.png", B3M_Core.getSunTexture().toString());
        B3M_Core.hideSunTexture = "no";
    }

    @Test
    void sunAndMoonLook() {
        // Indexes 1 and 2 choose the b3m files, and with roundCelestials off the vanilla textures
        // come back regardless of index.
        assertEquals("b3m:textures/sun.png", B3M_Core.getSunTexture().toString());
        assertEquals("b3m:textures/moon_phases.png", B3M_Core.getMoonTexture().toString());
        B3M_Core.sunTexture = B3M_Core.moonTexture = 2;
        assertEquals("b3m:textures/sun2.png", B3M_Core.getSunTexture().toString());
        assertEquals("b3m:textures/moon_phases2.png", B3M_Core.getMoonTexture().toString());
        B3M_Core.roundCelestials = "no";
        assertEquals("minecraft:textures/environment/sun.png", B3M_Core.getSunTexture().toString());
        assertEquals("minecraft:textures/environment/moon_phases.png", B3M_Core.getMoonTexture().toString());
        // Clouds use the vanilla texture unless modifyClouds is on.
        assertEquals("minecraft:textures/environment/clouds.png", B3M_Core.getCloudTexture().toString());
        B3M_Core.modifyClouds = "yes";
        assertEquals("b3m:textures/clouds_5.png", B3M_Core.getCloudTexture().toString());
        B3M_Core.modifyClouds = "no";

        // Sizes shrink as the body climbs, from 15 at the horizon to 10 at 45 degrees; the moon is
        // sized from the negated height, so a sun height of -45 gives it 10.
        B3M_Core.sunHeightAngle = 0.0F;
        assertEquals(15.0F, B3M_Core.getSunSize(), 1e-4F);
        assertEquals(15.0F, B3M_Core.getMoonSize(), 1e-4F);
        B3M_Core.sunHeightAngle = 45.0F;
        assertEquals(10.0F, B3M_Core.getSunSize());
        B3M_Core.sunHeightAngle = -45.0F;
        assertEquals(10.0F, B3M_Core.getMoonSize());
        // Without scaling the sun keeps 10 even on the horizon; disabled, the mod returns 15 for
        // the sun and 0.05 for stars.
        B3M_Core.scalingSunSize = "no";
        B3M_Core.sunHeightAngle = 0.0F;
        assertEquals(10.0F, B3M_Core.getSunSize());
        B3M_Core.scalingSunSize = "yes";
        B3M_Core.enabled = "no";
        assertEquals(15.0F, B3M_Core.getSunSize());
        assertEquals(0.05F, B3M_Core.getStarSize());
    }

    @Test
    void skyDarkensWithTheSunAndTheRain() {
        // At 10 degrees above the horizon the sky colour factor is already down to 0.75.
        B3M_Core.sunHeightAngle = 10.0F;
        assertEquals(0.75F, B3M_Core.getSkyColorMod());
        // At -20 degrees the nighttime modifier is 0.25, the sky, fog and sun factors are 0.5,
        // clouds are 0.45, and stars get 0.25 of the 0.9 passed in; at -60 the modifier is 0.5.
        B3M_Core.sunHeightAngle = -20.0F;
        assertEquals(0.25F, B3M_Core.getNighttimeModifier());
        assertEquals(0.5F, B3M_Core.getSkyColorMod());
        assertEquals(0.5F, B3M_Core.getFogColorMod());
        assertEquals(0.45F, B3M_Core.getCloudBrightnessMod(), 1e-6F);
        assertEquals(0.5F, B3M_Core.getSunBrightnessMod());
        assertEquals(0.25F, B3M_Core.getStarBrightnessMod(0.9F));
        B3M_Core.sunHeightAngle = -60.0F;
        assertEquals(0.5F, B3M_Core.getNighttimeModifier());

        assertEquals(0.005F, B3M_Core.getFogColorModNight(0));
        assertEquals(0.03F, B3M_Core.getCloudBrightnessMod2(2));
        assertEquals(1.0F, B3M_Core.getLightmapMod("updateLightmap1L"));
        assertEquals(0.0F, B3M_Core.getLightmapMod("nothing"));
        // At clear noon no skylight is subtracted, and night brightness is 0.01 + 0.025.
        data.setDayTime(6000L);
        assertEquals(0, B3M_Core.getSkylightSubtracted());
        assertEquals(0.01F + 0.025F, B3M_Core.getNightBrightnessMod(), 1e-6F);

        // Rain at 0.3 dims the day fog to 0.811 and the sunset colours to 0.1, and it halves the
        // 0.025 part of night brightness.
        level.setRainLevel(0.3F);
        assertEquals(0.811F, B3M_Core.getFogColorModDay(0), 1e-4F);
        assertEquals(0.1F, B3M_Core.getSunriseSunsetColorsMod(), 1e-6F);
        assertEquals(0.01F + 0.025F * 0.5F, B3M_Core.getNightBrightnessMod(), 1e-6F);
        // Full rain subtracts 3 skylight levels at noon and 11 at midnight, tick 18000.
        level.setRainLevel(1.0F);
        assertEquals(3, B3M_Core.getSkylightSubtracted());
        data.setDayTime(18000L);
        assertEquals(11, B3M_Core.getSkylightSubtracted());

        // With both brightness options off the factors fall back to fixed values, such as 0.2 for
        // both sun brightness and night brightness.
        B3M_Core.modifySunBrightness = "no";
        B3M_Core.darkerNights = "no";
        assertEquals(0.5F, B3M_Core.getSkyColorMod());
        assertEquals(0.2F, B3M_Core.getSunBrightnessMod());
        assertEquals(0.752F, B3M_Core.getFogColorModDay(0));
        assertEquals(0.09F, B3M_Core.getFogColorModNight(2));
        assertEquals(0.95F, B3M_Core.getLightmapMod("updateLightmap1L"));
        assertEquals(0.2F, B3M_Core.getNightBrightnessMod());
        assertEquals(192.0F, B3M_Core.getCloudHeight());
        assertEquals(4.0F, B3M_Core.getCloudThickness());
        // 15 << 20 is Minecraft's packed light with sky light 15 and block light 0.
        assertEquals(15 << 20, B3M_Core.getSnowRainLightColor(level, new BlockPos(0, 64, 0)));
        DripParticle drop = new DripParticle();
        // setParticleWaterColor writes 0.49, 0.5 and 0.54 into the drip's colour fields.
        B3M_Core.setParticleWaterColor(drop);
        assertArrayEquals(new float[] {0.49F, 0.5F, 0.54F}, new float[] {drop.rCol, drop.gCol, drop.bCol});
        // Without star modification, the brightness passed in comes back as it is.
        B3M_Core.modifyStarBrightness = "no";
        assertEquals(0.9F, B3M_Core.getStarBrightnessMod(0.9F));
        B3M_Core.modifyStarBrightness = "yes";
    }
}
