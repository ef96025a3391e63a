/*
 * Runs /b3m lines on one game shared by both tests in the class, joined once with an operator
 * player, and checks the single chat answer each line produces together with the state stored in
 * B3M_Core. Because the game and B3M_Core's statics are shared, values set by one test remain for
 * the other; the failure test therefore reads the current latitude first and compares against that
 * rather than against a fixed number.
 */
package melbelor.B3M;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import example.Start;
import net.minecraft.server.level.ServerPlayer;

/** Typed /b3m lines on a running game, the player an operator. */
class CommandTest {
    @TempDir
    static Path dir;
    static Start game;

    @BeforeAll
    static void start() {
        game = Start.joined(dir.toFile(), false);
    }

    /**
     * The chat and the dirty flag are cleared first so each call sees only its own answer and its
     * own marking; exactly one message is expected whether the line succeeds or fails.
     */
    private static String run(String line) {
        game.mc.chat.clear();
        B3M_Core.worldData.setDirty(false);
        game.command(line);
        assertEquals(1, game.mc.chat.size());
        return game.mc.chat.get(0).getString();
    }

    @Test
    void commandsSetClampAndAnswer() {
        assertEquals("Latitude set to 45.0", run("/b3m latitude 45"));
        assertEquals(45.0F, B3M_Core.getLatitude());
        assertTrue(B3M_Core.worldData.isDirty());
        assertEquals("Local offset set to -15.0", run("/b3m localoffset -15"));
        assertEquals(-15.0F, B3M_Core.getLongitudeOffset());
        assertTrue(B3M_Core.worldData.isDirty());
        assertEquals("Time multiplier set to 3", run("/b3m timemultiplier 3"));
        assertEquals(3, B3M_Core.getTimeMultiplier());
        assertTrue(B3M_Core.worldData.isDirty());
        // Out-of-range inputs are clamped before they are reported: latitude 120 becomes 90.0 and
        // multiplier 100 becomes 72.
        assertEquals("Latitude set to 90.0", run("/b3m latitude 120"));
        assertEquals("Time multiplier set to 72", run("/b3m timemultiplier 100"));
    }

    @Test
    void mistakesAndNonOperatorsChangeNothing() {
        float latitude = B3M_Core.getLatitude();
        assertEquals("Invalid float 'north'", run("/b3m latitude north"));
        assertTrue(run("/b3m").startsWith("Unknown or incomplete command"));
        // A decimal is not accepted where Brigadier expects an integer.
        assertTrue(run("/b3m timemultiplier 2.5").startsWith("Invalid integer"));
        assertTrue(run("/b3m latitude").startsWith("Unknown or incomplete command"));
        // A level 0 player fails the requires check; the assertion runs inside execute, where the
        // command returns 0.
        ServerPlayer guest = new ServerPlayer(game.server.overworld(), "Guest", 0);
        game.server.execute(() -> assertEquals(0, game.server.getCommands()
                .performPrefixedCommand(guest.createCommandSourceStack(), "/b3m latitude 10")));
        assertEquals(latitude, B3M_Core.getLatitude());
        // None of the rejected lines marked the world data.
        assertFalse(B3M_Core.worldData.isDirty());
    }
}
