/*
 * Exercises the server's weather and the Serene Seasons sync on one joined game with that mod
 * listed, plus the public API. weather() runs updateWeather on the server thread, stepping game
 * time by one before each call as a tick would. The level data is shared across tests, so each
 * test sets the counters it reads before checking them.
 */
package melbelor.B3M;

import static org.junit.jupiter.api.Assertions.*;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import example.Start;
import melbelor.B3M.api.B3MAPI;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.PrimaryLevelData;
import sereneseasons.season.SeasonHandler;
import sereneseasons.season.SeasonSavedData;

/** A running game with Serene Seasons listed: the server's weather and seasons, and the API. */
class WeatherAndSeasonsTest {
    @TempDir
    static Path dir;
    static Start game;
    static ServerLevel overworld;
    static PrimaryLevelData data;

    @BeforeAll
    static void start() {
        game = Start.joined(dir.toFile(), true);
        overworld = game.server.overworld();
        data = overworld.getLevelData();
    }

    private static void weather(int times) {
        game.server.execute(() -> {
            for (int i = 0; i < times; i++) {
                data.setGameTime(data.getGameTime() + 1);
                B3M_Core.updateWeather(overworld, data);
            }
        });
    }

    /** The lowest and highest of many rain spells drawn, raining or not. */
    private static int[] rainSpells(boolean raining) {
        // The minimum starts at MAX_VALUE and the maximum at 0, so the first draw sets both.
        int[] drawn = {Integer.MAX_VALUE, 0};
        data.setRaining(raining);
        // Clear time 0 keeps a clear spell from holding the weather, and resetting the rain time
        // to 0 on every pass makes each step draw a fresh spell.
        data.setClearWeatherTime(0);
        for (int i = 0; i < 300; i++) {
            data.setRainTime(0);
            weather(1);
            drawn[0] = Math.min(drawn[0], data.getRainTime());
            drawn[1] = Math.max(drawn[1], data.getRainTime());
        }
        return drawn;
    }

    @Test
    void weatherFollowsTheConfiguredDurations() throws IOException {
        // a spell lasts from Min to Min + Range
        Files.writeString(dir.resolve("config/B3M.cfg"), "RainDurationMin: 300\nRainDurationRange: 200\nRainWaitMin: 400\nRainWaitRange: 100\n");
        Settings.loadConfig();
        int[] raining = rainSpells(true);
        // Draws fall between Min and Min + Range, 300 to 500 while raining and 400 to 500 while
        // clear; over 300 draws the extremes are expected within the first and last quarter of
        // each range.
        assertTrue(raining[0] >= 300 && raining[0] < 350 && raining[1] > 450 && raining[1] <= 500, Arrays.toString(raining));
        int[] clear = rainSpells(false);
        assertTrue(clear[0] >= 400 && clear[0] < 425 && clear[1] > 475 && clear[1] <= 500, Arrays.toString(clear));

        // With one entry of each pair zero, every draw is exact: inactive thunder waits 700,
        // inactive rain waits 2, and rain once started lasts 400.
        B3M_Core.thunderDurationRange = new int[] {0, 300, 0, 700};
        B3M_Core.rainDurationRange = new int[] {0, 400, 0, 2};
        data.setClearWeatherTime(0);
        data.setThunderTime(0);
        data.setRainTime(0);
        data.setRaining(false);
        data.setThundering(false);
        weather(1);
        assertEquals(700, data.getThunderTime());
        assertEquals(2, data.getRainTime());
        // Two ticks finish the wait: rain starts with its counter at 0 and the field read here at
        // 0.01, and the next tick draws the 400.
        weather(2);
        assertTrue(data.isRaining());
        assertEquals(0, data.getRainTime());
        assertEquals(0.01F, overworld.f_46438_, 1e-6F);
        weather(1);
        assertEquals(400, data.getRainTime());
        // the level eases up by 0.01 a tick; once it is raining the client has been told
        weather(20);
        assertTrue(overworld.isRaining());
        game.tick(1);
        // After one tick the client's rain level matches the server's.
        assertEquals(overworld.getRainLevel(1.0F), game.mc.level.getRainLevel(1.0F), 1e-6F);

        // counters follow the multiplier
        B3M_Core.setScale(3);
        // From game time 3, the three steps at 4, 5 and 6 take the rain counter down by exactly
        // one.
        data.setGameTime(3);
        int rain = data.getRainTime();
        weather(3);
        assertEquals(rain - 1, data.getRainTime());
        B3M_Core.setScale(1);

        // a clear spell pins the others and stops the rain
        data.setClearWeatherTime(10);
        // The count goes from 10 to 9, while rain time is held at 0 and thunder time at 1.
        weather(1);
        assertEquals(9, data.getClearWeatherTime());
        assertFalse(data.isRaining());
        assertEquals(0, data.getRainTime());
        assertEquals(1, data.getThunderTime());

        // with the weather cycle off only the levels move
        overworld.getGameRules().set(GameRules.f_46150_, false);
        // The clear counter stays at 9 while the field read here drops by 0.01.
        float level = overworld.f_46438_;
        weather(1);
        assertEquals(9, data.getClearWeatherTime());
        assertEquals(level - 0.01F, overworld.f_46438_, 1e-6F);
        overworld.getGameRules().set(GameRules.f_46150_, true);
    }

    @Test
    void sleepResetsTheWeatherOnlyWhenAsked() {
        // Without resetWeatherAfterSleep the rain counter and flag survive, and with it both
        // clear. With the mod disabled the thunder time is reset as well, and
        // getThunderDurationRange(1) reports 3600.
        data.setRainTime(500);
        data.setRaining(true);
        B3M_Core.resetWeatherCycle(data);
        assertEquals(500, data.getRainTime());
        assertTrue(data.isRaining());
        B3M_Core.resetWeatherAfterSleep = "yes";
        B3M_Core.resetWeatherCycle(data);
        assertEquals(0, data.getRainTime());
        assertFalse(data.isRaining());
        B3M_Core.resetWeatherAfterSleep = "no";
        data.setThunderTime(500);
        B3M_Core.enabled = "no";
        B3M_Core.resetWeatherCycle(data);
        assertEquals(0, data.getThunderTime());
        assertEquals(3600, B3M_Core.getThunderDurationRange(1));
        B3M_Core.enabled = "yes";
    }

    private static int cycle() {
        // The expected Serene Seasons tick is day time plus a spring offset of 305 days scaled by
        // seasonLength / 91.25, taken modulo a four-season year. At 91.25 that offset is 305 *
        // 24000 = 7,320,000 ticks within a year of 8,760,000.
        float springStart = 305.0F / (91.25F / B3M_Core.seasonLength);
        return (int) ((overworld.getDayTime() + (long) (24000.0F * springStart)) % (int) (24000.0F * B3M_Core.seasonLength * 4.0F));
    }

    @Test
    void sereneSeasonsFollowsTheCalendar() {
        // set and sent when the world loaded, kept within a few ticks since
        SeasonSavedData seasons = SeasonHandler.getSeasonSavedData(overworld);
        assertEquals(cycle(), SeasonHandler.sentSeasonCycleTicks.get(Level.OVERWORLD), 5.0);
        assertEquals(cycle(), seasons.seasonCycleTicks, 5.0);
        seasons.seasonCycleTicks = cycle();

        // a few ticks of drift are let be, more is set right and resent
        seasons.seasonCycleTicks += 4;
        // A drift of 4 ticks is left unsent, while a further 100 (104 in all) is corrected.
        SeasonHandler.sentSeasonCycleTicks.clear();
        game.tick(1);
        assertNull(SeasonHandler.sentSeasonCycleTicks.get(Level.OVERWORLD));
        seasons.seasonCycleTicks += 100;
        game.tick(1);
        assertEquals(cycle(), seasons.seasonCycleTicks);
        assertEquals(cycle(), SeasonHandler.sentSeasonCycleTicks.get(Level.OVERWORLD));

        // half a cycle apart south of the equator
        int north = cycle();
        B3M_Core.latitude = -10.0F;
        game.tick(1);
        // The year is 24000 * seasonLength * 4 ticks, and the two hemispheres' offsets are
        // compared with half of it, within 10 ticks.
        int year = (int) (24000.0F * B3M_Core.seasonLength * 4.0F);
        assertEquals(year / 2, Math.floorMod(north - seasons.seasonCycleTicks, year), 10);
        B3M_Core.latitude = 23.5F;

        // A sub-season is a third of a season: 91.25 * 24000 / 3 = 730000. With control off, the
        // argument counts days per sub-season, so 10 * 24000 = 240000, which makes a 30-day
        // season.
        assertEquals(91.25F, B3M_Core.getSeasonLength(10));
        assertEquals(730000, B3M_Core.getSubSeasonDuration(10));
        B3M_Core.sereneSeasonControl = "no";
        assertEquals(30.0F, B3M_Core.getSeasonLength(10));
        assertEquals(240000, B3M_Core.getSubSeasonDuration(10));
        B3M_Core.sereneSeasonControl = "yes";
    }

    @Test
    void apiReachesTheSettings() {
        assertSame(B3M_Core.getWorld(), B3MAPI.getWorld());
        game.server.execute(() -> {
            // These setters run on the server thread; the local offset of -200 is held to -90, and
            // resetTimeMultiplier after the raw -8 returns to the configured 4.
            B3MAPI.setLatitude(30.0F);
            B3MAPI.setLocalOffset(-200.0F);
            B3MAPI.setTimeMultiplier(4);
            assertEquals(4, B3MAPI.getTimeMultiplier());
            B3MAPI.setTimeMultiplierRaw(-8);
            assertEquals(-8, B3MAPI.getTimeMultiplier());
            B3MAPI.resetTimeMultiplier();
            B3MAPI.setDaylightSaving(false);
        });
        assertEquals(30.0F, B3MAPI.getLatitude());
        assertEquals(-90.0F, B3MAPI.getLocalOffset());
        assertEquals(4, B3MAPI.getTimeMultiplier());
        assertEquals("no", B3M_Core.daylightSaving);
        assertFalse(B3MAPI.getDaylightSaving());
        B3MAPI.setDefaultSunSize(20.0F);
        B3MAPI.setDefaultMoonSize(25.0F);
        assertEquals(20.0F, B3M_Core.sunSize);
        assertEquals(25.0F, B3MAPI.getDefaultMoonSize());
        assertEquals(20.0F, B3MAPI.getDefaultSunSize());
        assertEquals(B3M_Core.getDawnTime(overworld, 100L), B3MAPI.getDawnTime(overworld, 100L));
        assertTrue(B3MAPI.isModEnabled());
        assertTrue(B3MAPI.doesGuiPauseGame());
        // The shaders mod is on the class path here, though no pack is active.
        assertTrue(B3MAPI.hasShadersMod());
        assertFalse(B3MAPI.isShaderActive());
        // This class has no per-test reset, so the API test puts the settings back itself.
        Settings.setDefaults();
    }
}
