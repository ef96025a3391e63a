/*
 * Constructs the game on the dedicated-server side with user.dir pointed at a temporary folder,
 * then checks where the config file is written, that Serene Seasons and the shaders mod are
 * reported absent, and that 30 server ticks neither send season cycle ticks nor change the saved
 * season cycle.
 */
package melbelor.B3M;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import example.Start;
import net.minecraftforge.api.distmarker.Dist;
import sereneseasons.season.SeasonHandler;

/** A dedicated server without Serene Seasons listed. */
class DedicatedServerTest {
    @TempDir
    Path dir;

    @Test
    void serverKeepsItsConfigInTheWorkingDirectoryAndLeavesSeasonsAlone() {
        String userDir = System.getProperty("user.dir");
        // user.dir is changed before the constructor runs and restored in the finally block, so
        // later tests do not see the temporary folder.
        System.setProperty("user.dir", dir.toString());
        try {
            Start game = new Start(new File(dir.toFile(), "game"), Dist.DEDICATED_SERVER, false);
            assertTrue(new File(dir.toFile(), "config/B3M.cfg").isFile());
            // On this side the config goes under the working directory, not under the game folder
            // passed in.
            assertFalse(new File(dir.toFile(), "game/config").exists());
            assertFalse(B3M_Core.hasSerene());
            // the shaders check runs on a client only
            assertFalse(B3M_Core.hasShadersModCore());

            game.startServer();
            game.tick(30);
            // Without Serene Seasons nothing was sent and the saved cycle stays at 0.
            assertTrue(SeasonHandler.sentSeasonCycleTicks.isEmpty());
            assertEquals(0, SeasonHandler.getSeasonSavedData(game.server.overworld()).seasonCycleTicks);
        } finally {
            System.setProperty("user.dir", userDir);
        }
    }
}
