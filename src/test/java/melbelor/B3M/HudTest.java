/*
 * Draws HUD frames on one game shared by both tests, whose overworld day time is set once to
 * 30500, and compares the text, position, colour and scale of each line drawn. The tests change
 * B3M_Core's statics and the debug-screen flag, so a reset before each test restores them,
 * whichever test runs first.
 */
package melbelor.B3M;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import example.Start;
import net.minecraft.client.gui.GuiGraphics.Drawn;

/** The HUD of one frame, drawn through the event the game posts. */
class HudTest {
    @TempDir
    static Path dir;
    static Start game;

    @BeforeAll
    static void start() {
        game = Start.joined(dir.toFile(), false);
        // 30500 is 24000 plus 6500, which the first test expects to read as 12:30 on day 2, day of
        // year 2, 2 January 0001.
        game.server.overworld().setDayTime(30500L);
    }

    @BeforeEach
    void defaults() {
        // These are the fields the tests change; resetting them keeps each test's expectations
        // independent of order.
        B3M_Core.showTimeLabel = "no";
        B3M_Core.showDay = "yes";
        B3M_Core.textSize = 1;
        B3M_Core.f3Mode = 1;
        B3M_Core.enabled = "yes";
        game.mc.options.renderDebug = false;
    }

    private static List<String> texts() {
        return game.hud().stream().map(Drawn::text).toList();
    }

    @Test
    void hudShowsTheLinesTheOptionsAskFor() {
        List<Drawn> lines = game.hud();
        // With every line on and a scale of 1, x stays at 4 and y starts at 4 and grows by 10 per
        // line.
        assertEquals(List.of(new Drawn("12:30", 4, 4, 0xFFFFFF, 1.0F), new Drawn("Day 2", 4, 14, 0xFFFFFF, 1.0F),
                new Drawn("Day of year 2", 4, 24, 0xFFFFFF, 1.0F), new Drawn("2 January 0001", 4, 34, 0xFFFFFF, 1.0F)), lines);

        B3M_Core.showTimeLabel = "yes";
        B3M_Core.showDay = "no";
        B3M_Core.textSize = 2;
        lines = game.hud();
        assertEquals(List.of("Time: 12:30", "Day of year 2", "2 January 0001"), lines.stream().map(Drawn::text).toList());
        // The drawn record keeps the scale set from textSize 2.
        assertEquals(2.0F, lines.get(0).scale());
    }

    @Test
    void f3ModeModDisabledAndNoWorldHideTheHud() {
        // f3Mode 1 with the debug screen open draws nothing; mode 2 draws only while it is open.
        game.mc.options.renderDebug = true;
        assertEquals(List.of(), texts());
        B3M_Core.f3Mode = 2;
        assertEquals(4, texts().size());
        game.mc.options.renderDebug = false;
        assertEquals(List.of(), texts());
        B3M_Core.f3Mode = 0;
        assertEquals(4, texts().size());

        B3M_Core.enabled = "no";
        assertEquals(List.of(), texts());
        B3M_Core.enabled = "yes";
        // With no world the handler returns before drawing; the client level is put back
        // afterwards so later frames find a world again.
        B3M_Core.world = null;
        assertEquals(List.of(), texts());
        B3M_Core.world = game.mc.level;
    }
}
