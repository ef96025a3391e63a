package melbelor.B3M;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import example.Start;
import net.minecraft.nbt.CompoundTag;

/** A world switched to the computer's clock, and back. */
class RealTimeTest {
    @TempDir
    Path dir;

    @Test
    void worldFollowsTheClockAndGetsItsOwnTimeBack() {
        // a zone where it is now half past midnight, with daylight saving in force
        int hour = 3600000;
        // The raw offset is chosen so that standard time plus one hour of daylight saving reads
        // 0:30 now: now + raw + hour ≡ half an hour (mod 24 h).
        int raw = (int) Math.floorMod(hour / 2 - hour - System.currentTimeMillis(), 24L * hour);
        TimeZone.setDefault(new SimpleTimeZone(raw, "Summer") {
            @Override
            public int getOffset(long date) {
                // Every instant reports the summer offset, so daylight saving is in force whatever
                // the date.
                return raw + hour;
            }
        });
        Start game = Start.joined(dir.toFile(), false);
        game.tick(50);
        long old = game.server.overworld().getDayTime();
        // the world's own setting, as the server would have it from a sync
        B3M_Core.systemTime = "yes";
        game.leave();
        game.tick(1);

        game.startServer();
        game.join();
        long dayTime = game.server.overworld().getDayTime();
        // A tick is 3.6 seconds of a 24000-tick day, so half past midnight is 500 ticks, give or
        // take 3.
        assertEquals(1800 / 3.6, B3M_Core.getTickInDay(dayTime), 3.0);
        // While the clock is followed, the world's own time is kept as WorldTime.
        assertEquals(old, new WorldData().save(new CompoundTag()).getLong("WorldTime"));
        assertEquals(new SimpleDateFormat("d MMMM yyyy").format(new Date()), B3M_Core.getCurrentDate());
        assertEquals(Calendar.getInstance().get(Calendar.DAY_OF_YEAR), B3M_Core.getDayInYear(dayTime));
        assertFalse(B3M_Core.doesGuiPauseGame());
        // one tick of the day in 72 game ticks
        game.tick(144);
        // 144 game ticks at one day tick per 72 add exactly 2.
        assertEquals(dayTime + 2L, game.server.overworld().getDayTime());

        // Setting a multiplier turns the clock off. The world gets its own time back, and
        // WorldTime is cleared.
        game.server.execute(() -> B3M_Core.setTimeMultiplier(2));
        assertEquals("no", B3M_Core.systemTime);
        assertEquals(old, game.server.overworld().getDayTime());
        assertEquals(0L, new WorldData().save(new CompoundTag()).getLong("WorldTime"));
    }
}
