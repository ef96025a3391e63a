/*
 * Four ordered tests on one joined game check how the server's settings packets reach the client:
 * the single sync request, the skipping of out-of-range values, pushes from server-side setters,
 * and a request naming the wrong entity. Each test changes a field after the server has sent, and
 * the next tick shows whether the packet overwrote it. The order matters because the last test
 * closes the connection.
 */
package melbelor.B3M;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

import example.Start;
import melbelor.B3M.api.B3MAPI;

/**
 * One game whose client and server share the mod's fields: what the client applies is seen by changing
 * the fields after the server has sent and before the client's next tick.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class SyncTest {
    @TempDir
    static Path dir;
    static Start game;

    @BeforeAll
    static void start() {
        game = Start.joined(dir.toFile(), false);
    }

    @Test
    @Order(1)
    void clientAsksOnceAndAppliesTheServersSettings() {
        // The first tick sends the request, and the reply on the second tick puts back the
        // server's latitude and sun size and marks the world data dirty.
        game.tick(1);
        assertTrue(B3M_Core.sentSyncRequest);
        B3M_Core.latitude = 10.0F;
        B3M_Core.sunSize = 20.0F;
        B3M_Core.worldData.setDirty(false);
        game.tick(1);
        assertEquals(23.5F, B3M_Core.latitude);
        assertEquals(10.0F, B3M_Core.sunSize);
        assertTrue(B3M_Core.worldData.isDirty());

        // asked once only
        B3M_Core.latitude = 10.0F;
        game.tick(2);
        assertEquals(10.0F, B3M_Core.latitude);
    }

    @Test
    @Order(2)
    void valuesOutOfRangeAreSkipped() {
        // Latitude 120 and multiplier 500 are out of range, so the client keeps its 10 and 1, yet
        // the valid sun size of 10 still replaces 30: each value is checked on its own.
        B3M_Core.latitude = 120.0F;
        B3M_Core.timeMultiplier = B3M_Core.timeMultiplierTemp = 500;
        game.server.execute(() -> B3M_Core.sendSettingsToAllPlayers(1));
        B3M_Core.latitude = 10.0F;
        B3M_Core.timeMultiplier = B3M_Core.timeMultiplierTemp = 1;
        B3M_Core.sunSize = 30.0F;
        game.tick(1);
        assertEquals(10.0F, B3M_Core.latitude);
        assertEquals(1, B3M_Core.timeMultiplier);
        assertEquals(10.0F, B3M_Core.sunSize);

        // A temporary multiplier of -3000 sent as type 2 is dropped too.
        B3M_Core.timeMultiplierTemp = -3000;
        game.server.execute(() -> B3M_Core.sendSettingsToAllPlayers(2));
        B3M_Core.timeMultiplierTemp = 5;
        game.tick(1);
        assertEquals(5, B3M_Core.timeMultiplierTemp);
        B3M_Core.timeMultiplierTemp = 1;
    }

    @Test
    @Order(3)
    void settersOnTheServerPushSettings() {
        game.server.execute(() -> {
            B3M_Core.setTimeMultiplier(5);
            B3M_Core.setLatitude(30.0F);
            B3M_Core.setLongitudeOffset(-15.0F);
            B3MAPI.setDaylightSaving(false);
        });
        // Resets client-side values, so that after the tick they show the server's pushes arrived.
        B3M_Core.setScale(1);
        B3M_Core.latitude = 0.0F;
        B3M_Core.localOffset = 0.0F;
        B3M_Core.daylightSaving = "yes";
        game.tick(1);
        assertEquals(5, B3M_Core.getTimeMultiplier());
        assertEquals(30.0F, B3M_Core.latitude);
        assertEquals(-15.0F, B3M_Core.localOffset);
        assertFalse(B3MAPI.getDaylightSaving());

        // the temporary multiplier goes as type 2, leaving the configured one
        game.server.execute(() -> B3M_Core.setTimeMultiplierRaw(-500));
        // tickScale follows the temporary -500 rather than the configured 5: 1 / 500 = 0.002.
        B3M_Core.timeMultiplierTemp = 1;
        game.tick(1);
        assertEquals(-500, B3M_Core.getTimeMultiplier());
        assertEquals(5, B3M_Core.timeMultiplier);
        assertEquals(0.002F, B3M_Core.tickScale);
    }

    @Test
    @Order(4)
    void requestForAnotherEntityClosesTheConnection() {
        // An id one past the player's own is refused with a protocol error and a closed
        // connection, after which settings no longer reach the client.
        PacketDispatcher.sendPacketToServer(new PacketSyncRequest(game.mc.player.getId() + 1));
        assertFalse(game.serverPlayer.connection.isConnected());
        assertEquals("Protocol error, unexpected packet", game.serverPlayer.connection.getDisconnectReason().getString());
        B3M_Core.latitude = 1.0F;
        game.server.execute(() -> B3M_Core.sendSettingsToAllPlayers(1));
        game.tick(1);
        assertEquals(1.0F, B3M_Core.latitude);
    }
}
