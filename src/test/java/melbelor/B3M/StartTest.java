/*
 * Runs the example as a separate Java process fed commands on standard input, then reads its chat
 * and HUD output and the files it saves. A second run on the same directory shows what persisted.
 * The last test instead drives Start in-process to check the version notice and what leaving the
 * world restores.
 */
package melbelor.B3M;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.FileReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.List;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import example.Start;
import net.minecraft.network.chat.Component;
import net.minecraftforge.fml.VersionChecker;

/** The example started as a user would, and the notices the player gets. */
class StartTest {
    @TempDir
    Path dir;

    private String start(String input) throws Exception {
        // Uses the same Java and class path as the test; the English language setting keeps month
        // names and messages in line with the strings asserted.
        Process process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-Duser.language=en",
                "-cp", System.getProperty("java.class.path"), Start.class.getName(), dir.toString()).start();
        // Closing standard input ends the command stream. All output is read before waitFor so a
        // full pipe cannot stall the child, and a non-zero exit fails with the output shown.
        process.getOutputStream().write(input.getBytes(StandardCharsets.UTF_8));
        process.getOutputStream().close();
        String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertEquals(0, process.waitFor(), output);
        return output;
    }

    /**
     * Returns, in minutes, the clock on the HUD line at 0-based index hudLine; "[hud] 7:05 | Day"
     * gives 425.
     */
    private static int minutes(String output, int hudLine) {
        Matcher clock = Pattern.compile("\\[hud\\] (\\d+):(\\d\\d) \\| Day").matcher(output);
        for (int i = 0; i <= hudLine; i++) {
            assertTrue(clock.find(), output);
        }
        return Integer.parseInt(clock.group(1)) * 60 + Integer.parseInt(clock.group(2));
    }

    private Properties saved(String file) throws Exception {
        Properties properties = new Properties();
        try (Reader reader = new FileReader(new File(dir.toFile(), "world/" + file))) {
            properties.load(reader);
        }
        return properties;
    }

    @Test
    void exampleRunsCommandsAndKeepsTheWorld() throws Exception {
        String output = start("/b3m latitude 45\ntick 20\n/b3m timemultiplier 2\ntick 2000\n");
        assertTrue(output.contains("[chat] Latitude set to 45.0\n"), output);
        assertTrue(output.contains("[chat] Time multiplier set to 2\n"), output);
        assertTrue(output.contains("| Day 1 | Day of year 1 | 1 January 0001\n"), output);
        // 2000 game ticks at multiplier 2 are 1000 ticks of the day: one hour
        assertEquals(60, minutes(output, 1) - minutes(output, 0));
        long dayTime = Long.parseLong(saved("level.dat").getProperty("DayTime"));

        // A second run on the same world: 20 ticks at the saved multiplier of 2 move day time by
        // 10, and the settings come back typed with F: and I: prefixes.
        start("tick 20\n");
        assertEquals("F:45.0", saved("data/B3M.dat").getProperty("Latitude"));
        assertEquals("I:2", saved("data/B3M.dat").getProperty("TimeMultiplier"));
        assertEquals(dayTime + 10L, Long.parseLong(saved("level.dat").getProperty("DayTime")));
    }

    @Test
    void playerIsToldOfANewVersionOnceAndLeavingRestoresTheConfig() {
        Start game = Start.joined(dir.toFile(), false);
        // No notice appears before the version check has a result.
        game.tick(2);
        assertEquals(List.of(), game.mc.chat);
        VersionChecker.setResult(game.b3m, new VersionChecker.CheckResult(VersionChecker.Status.OUTDATED, "1.21"));
        game.tick(3);
        assertEquals(List.of("[B3M] Version 1.21 is available"), game.mc.chat.stream().map(Component::getString).toList());

        game.command("/b3m latitude 45");
        // Leaving keeps the world's latitude until the next tick, which restores the configured
        // 23.5 and clears the sync flag.
        game.leave();
        assertEquals(45.0F, B3M_Core.getLatitude());
        game.tick(1);
        assertEquals(23.5F, B3M_Core.getLatitude());
        assertFalse(B3M_Core.sentSyncRequest);
    }
}
