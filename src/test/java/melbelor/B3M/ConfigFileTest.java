package melbelor.B3M;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import example.Start;
import net.minecraft.server.MinecraftServer;
import net.minecraftforge.api.distmarker.Dist;

/** A game whose config file holds the user's values. */
class ConfigFileTest {
    @TempDir
    Path dir;

    @Test
    void configIsReadClampedRewrittenAndStartsTheNewWorldOnItsDate() throws Exception {
        File config = new File(dir.toFile(), "config/B3M.cfg");
        config.getParentFile().mkdirs();
        // Each line checks one rule. The comment line and the trailing "# too big" are dropped.
        // 200 becomes 72 and 30.1 becomes 30.0. "off" becomes "no" and "TRUE" becomes "yes". The
        // unreadable "big" falls back to 10.0, and 7 becomes 2.
        Files.writeString(config.toPath(), "# mine\nLatitude: 45\nTimeMultiplier: 200\nSeasonLength: 30.1\n"
                + "StartDate: 1-3-0005 12:30\nDarkerNights: off\nRoundCelestials: TRUE\nSunSize: big\nTextSize: 7 # too big\n");

        Start game = new Start(dir.toFile(), Dist.CLIENT, false);
        assertEquals(45.0F, B3M_Core.latitude);
        assertEquals(72, B3M_Core.getTimeMultiplier());
        assertEquals(72.0F, B3M_Core.tickScale);
        assertEquals(30.0F, B3M_Core.seasonLength);
        assertEquals(5, B3M_Core.startYear);
        // Day time 0 is 6:00 on 1 January. 1 March is day 59 (31 + 28), and 12:30 is 6.5 hours at
        // 1000 ticks each, which is 6500.
        assertEquals(59 * 24000L + 6500L, B3M_Core.startDate);
        assertEquals("no", B3M_Core.darkerNights);
        assertEquals("yes", B3M_Core.roundCelestials);
        assertEquals(10.0F, B3M_Core.sunSize);
        assertEquals(2, B3M_Core.textSize);
        String written = Files.readString(config.toPath());
        for (String line : new String[] {"TimeMultiplier: 72", "StartDate: 1-3-0005 12:30", "Latitude: 45.0", "SeasonLength: 30.0",
                "DarkerNights: no", "SunSize: 10.0", "TextSize: 2", "StartOnDawn: no"}) {
            // Matched as a whole line between newlines, so "TextSize: 2" cannot pass on "TextSize:
            // 20".
            assertTrue(written.contains("\n" + line + "\n"), line);
        }
        assertFalse(written.contains("mine") || written.contains("big"));

        // the server reads the file again before it starts; the new world starts at StartDate's day and time
        Files.writeString(config.toPath(), written.replace("Latitude: 45.0", "Latitude: -91"));
        game.startServer();
        assertEquals(-90.0F, B3M_Core.latitude);
        assertEquals(59 * 24000L + 6500L, game.server.overworld().getDayTime());
        game.join();
        game.tick(1);
        assertEquals("1 March 0005", B3M_Core.getCurrentDate());

        // leaving the world on the client writes the file
        assertTrue(config.delete());
        game.leave();
        assertTrue(Files.readString(config.toPath()).contains("\nLatitude: -90.0\n"));

        // the StartDate line emptied: the next new world starts as with none, at dawn of 1 January 0001
        Files.writeString(config.toPath(), "StartDate:\nLatitude: 23.5\n");
        // A fresh folder, so a new world is created and takes its start from the config.
        game.server = new MinecraftServer(new File(dir.toFile(), "second"));
        game.server.start();
        assertEquals(B3M_Core.getDawnTime(game.server.overworld(), 0L), game.server.overworld().getDayTime());
        assertEquals(1, B3M_Core.startYear);
        game.server.stop();

        // a date without a time and no dawn start: that day at 6:00
        Files.writeString(config.toPath(), "StartDate: 21-3-2020\nStartOnDawn: no\n");
        game.server = new MinecraftServer(new File(dir.toFile(), "third"));
        game.server.start();
        // 21 March is day 79 (31 + 28 + 20), and 6:00 is tick 0 of the day.
        assertEquals(79 * 24000L, game.server.overworld().getDayTime());
    }
}
