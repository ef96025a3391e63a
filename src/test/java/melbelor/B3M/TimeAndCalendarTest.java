/*
 * Checks B3M_Core's clock, calendar, moon phases and dawn finder on a level built fresh for each
 * test, with no game running. The settings live in B3M_Core's static fields, so defaults() puts
 * them back and clears the stored world after each test.
 */
package melbelor.B3M;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import melbelor.B3M.api.B3MAPI;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.DimensionSpecialEffects;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.storage.PrimaryLevelData;

/** B3M_Core's clock, calendar and dawn on a plain overworld level, no game running. */
class TimeAndCalendarTest {
    final PrimaryLevelData data = new PrimaryLevelData();
    final Level level = new ClientLevel(Level.OVERWORLD, DimensionType.OVERWORLD, data, new DimensionSpecialEffects(192.0F));

    @AfterEach
    void defaults() {
        Settings.setDefaults();
        B3M_Core.enabled = "yes";
        B3M_Core.world = null;
    }

    /** Day time after the given game ticks, and a weather counter from 100 after them. */
    private long[] run(int multiplier, int ticks) {
        B3M_Core.setScale(multiplier);
        long dayTime = 0L;
        int weather = 100;
        for (int i = 1; i <= ticks; i++) {
            data.setGameTime(i);
            dayTime = B3M_Core.advanceTime(level, dayTime);
            weather = B3M_Core.getRainTick(level, weather);
        }
        return new long[] {dayTime, weather};
    }

    @Test
    void timeAndWeatherFollowTheMultiplier() {
        // Multiplier 3 moves day time once every three ticks, so 2 in 6, with the weather counter
        // down by the same 2. -7 moves 7 per tick, 42 in 6, taking the counter to 100 - 42 = 58. 0
        // stops the clock.
        assertArrayEquals(new long[] {2, 98}, run(3, 6));
        assertArrayEquals(new long[] {42, 58}, run(-7, 6));
        assertArrayEquals(new long[] {6, 94}, run(1, 6));
        assertEquals(0L, run(0, 6)[0]);
        // This only sets the scale; a counter of 3, below a step of 4, stops at 0 rather than -1.
        run(-4, 0);
        assertEquals(0, B3M_Core.getRainTick(level, 3));
        B3M_Core.enabled = "no";
        // Disabled, time runs one per tick despite the multiplier.
        assertArrayEquals(new long[] {6, 94}, run(3, 6));
    }

    @Test
    void calendarCountsDaysYearsAndDates() {
        // Day time 0 is 6:00, so the clock is (time + 6000) mod 24000 at 1000 ticks an hour: 18500
        // gives 500, which is 0:30, and 30500 gives 12500. The day number turns over at midnight,
        // tick 18000.
        assertEquals(6000L, B3M_Core.getTickInDay(0L));
        assertEquals("6:00", B3M_Core.getTimeString(0L));
        assertEquals("0:30", B3M_Core.getTimeString(18500L));
        assertEquals(12500, B3M_Core.getTime(30500L));
        assertEquals(1, B3M_Core.getDay(17999L));
        assertEquals(2, B3M_Core.getDay(18000L));
        // Dates use a 365-day calendar: day index 59 is 1 March, and tick 365 * 24000 begins year
        // 2.
        assertEquals("2 January 0001", B3M_Core.getDate(30500L));
        assertEquals("1 March 0001", B3M_Core.getDate(59 * 24000L));
        assertEquals(1, B3M_Core.getDayInYear(365 * 24000L));
        assertEquals(2, B3M_Core.getYear(365 * 24000L));

        // A season length of 30 makes a 120-day year whose last day shows as 30 April, day 120 of
        // the calendar; years count from startYear.
        B3M_Core.seasonLength = 30.0F;
        B3M_Core.startYear = 5;
        assertEquals(120, B3M_Core.getDayInYear(119 * 24000L));
        assertEquals("30 April 0005", B3M_Core.getDate(119 * 24000L));
        assertEquals(1, B3M_Core.getDayInYear(120 * 24000L));
        assertEquals(6, B3M_Core.getYear(120 * 24000L));

        // At 91.5 the year has 366 days, so day 366 is 31 December.
        B3M_Core.seasonLength = 91.5F;
        assertEquals("31 December 0005", B3M_Core.getDate(365 * 24000L));

        // With no world, the current-time getters return -1 and null.
        assertEquals(-1, B3M_Core.getCurrentDay());
        assertNull(B3M_Core.getCurrentDate());
        B3M_Core.world = level;
        B3M_Core.seasonLength = 30.0F;
        // Day index 120 at 6500 is day 121 overall, which is day 1 of year 6 at 12:30.
        data.setDayTime(120 * 24000L + 6500L);
        assertEquals(121, B3M_Core.getCurrentDay());
        assertEquals(1, B3M_Core.getCurrentDayInYear());
        assertEquals(6, B3M_Core.getCurrentYear());
        assertEquals(12500, B3M_Core.getCurrentTime());
        assertEquals("12:30", B3M_Core.getCurrentTimeString());
        assertEquals("1 January 0006", B3M_Core.getCurrentDate());
    }

    @Test
    void moonChangesPhaseEveryThreeDays() {
        // Phases match floor((time - 6000) / 72000) mod 8: 77999 is still 0, 78000 gives 1, and
        // -66000 gives -1, which is 7. Phase 4 has brightness 0, and when disabled the vanilla
        // count gives phase 1 on day 1.
        assertEquals(0, B3M_Core.getMoonPhase(6000L));
        assertEquals(0, B3M_Core.getMoonPhase(77999L));
        assertEquals(1, B3M_Core.getMoonPhase(78000L));
        assertEquals(7, B3M_Core.getMoonPhase(-66000L));
        assertEquals(0.0F, B3M_Core.getMoonBrightness(6000L + 4 * 72000L));
        B3M_Core.enabled = "no";
        assertEquals(1, B3M_Core.getMoonPhase(30000L));
    }

    private float sunHeight(long time) {
        // Recomputes the sun's height from the celestial angle and a vector of length 100 split by
        // the sun tilt.
        double tilt = Math.toRadians(B3M_Core.getSunTilt(time, 0.0F));
        return B3M_Core.getSunHeightAngle(B3M_Core.getCelestialAngle(level, time, 0.0F), 100 * Math.cos(tilt), 100 * Math.sin(tilt));
    }

    @Test
    void dawnIsTheFirstTickTheSunReachesDawnSunAngle() {
        long dawn = B3M_Core.getDawnTime(level, 0L);
        // Dawn is the first tick at or above 2.5 degrees, and on day 0 it falls between 6:00 and
        // 8:00.
        assertTrue(sunHeight(dawn) >= 2.5F && sunHeight(dawn - 1) < 2.5F, "dawn " + dawn);
        assertTrue(dawn > 0L && dawn < 2000L);
        assertEquals(dawn, B3MAPI.getDawnTime(level, 0L));
        // past dawn: the next day's
        long next = B3M_Core.getDawnTime(level, 6000L);
        assertTrue(next > 24000L && next < 26000L && sunHeight(next - 1) < 2.5F, "next " + next);

        // 8:30 on a winter morning at latitude 60, before the late sunrise: that same morning
        B3M_Core.latitude = 60.0F;
        long late = B3M_Core.getDawnTime(level, 26500L);
        assertTrue(late > 26500L && late < 30000L && sunHeight(late) >= 2.5F && sunHeight(late - 1) < 2.5F, "late " + late);

        // With system time, or with the mod off, the result is the next whole day after the given
        // time: 48000 for both 30000 and 24000.
        B3M_Core.systemTime = "yes";
        assertEquals(48000L, B3M_Core.getDawnTime(level, 30000L));
        B3M_Core.systemTime = "no";
        B3M_Core.enabled = "no";
        assertEquals(48000L, B3M_Core.getDawnTime(level, 24000L));
    }
}
