package melbelor.B3M;

import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.core.LogEvent;
import org.apache.logging.log4j.core.Logger;
import org.apache.logging.log4j.core.appender.AbstractAppender;
import org.apache.logging.log4j.core.config.Property;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import example.Start;
import melbelor.B3M.api.B3MAPI;

/**
 * A client that keeps its own copy of B3M_Core's fields, as a game connected to a dedicated server does:
 * its copy is put in place while it runs, so it only learns what the server's messages carry.
 */
class SeparateClientTest {
    @TempDir
    static Path dir;
    static Start game;
    static Map<Field, Object> client;
    static final List<String> errors = new ArrayList<>();

    /** The values of B3M_Core's static fields, arrays copied. */
    private static Map<Field, Object> fields() throws IllegalAccessException {
        Map<Field, Object> values = new HashMap<>();
        for (Field field : B3M_Core.class.getDeclaredFields()) {
            // Only static non-final fields hold state that differs between client and server.
            if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())) {
                field.setAccessible(true);
                Object value = field.get(null);
                // Arrays are cloned so writes on one side cannot reach the other's copy.
                values.put(field, value instanceof int[] ints ? ints.clone() : value instanceof float[] floats ? floats.clone() : value);
            }
        }
        return values;
    }

    private static void set(Map<Field, Object> values) throws IllegalAccessException {
        for (Map.Entry<Field, Object> entry : values.entrySet()) {
            entry.getKey().set(null, entry.getValue());
        }
    }

    /** One client tick, then the checks, on the client's fields. */
    private static void clientTick(Runnable checks) throws IllegalAccessException {
        // The server's values are saved, and the client's are put in place for the tick. The
        // server's are restored even when a check fails.
        Map<Field, Object> server = fields();
        set(client);
        try {
            game.mc.tick();
            checks.run();
            // Taken only after the checks pass. It keeps what this tick changed on the client.
            client = fields();
        } finally {
            set(server);
        }
    }

    /** A client that has asked once and holds its configured multiplier 4, with no world data. */
    @BeforeEach
    void start() throws ReflectiveOperationException {
        if (game == null) {
            game = Start.joined(dir.toFile(), false);
            game.tick(1);
            // Collects every message of the "B3M PacketSync" logger, so a test can require that
            // none was logged.
            AbstractAppender appender = new AbstractAppender("errors", null, null, true, Property.EMPTY_ARRAY) {
                @Override
                public void append(LogEvent event) {
                    errors.add(event.getMessage().getFormattedMessage());
                }
            };
            appender.start();
            ((Logger) LogManager.getLogger("B3M PacketSync")).addAppender(appender);
        }
        // Multiplier 4 is set before the copy, so both sides start from it.
        B3M_Core.setScale(4);
        client = fields();
        // A client connected to a dedicated server has no world data.
        client.put(B3M_Core.class.getDeclaredField("worldData"), null);
    }

    @Test
    void temporaryMultiplierIsSentTakenBackAndGivenToAJoiningClient() throws Exception {
        game.server.execute(() -> B3MAPI.setTimeMultiplierRaw(-10));
        clientTick(() -> assertEquals(-10, B3M_Core.getTimeMultiplier()));
        game.server.execute(B3MAPI::resetTimeMultiplier);
        clientTick(() -> {
            assertEquals(4, B3M_Core.getTimeMultiplier());
            assertEquals(4.0F, B3M_Core.tickScale);
        });

        // set before this client joined: its request is answered with it
        B3M_Core.setScaleRaw(-6);
        PacketDispatcher.sendPacketToServer(new PacketSyncRequest(game.mc.player.getId()));
        clientTick(() -> assertEquals(-6, B3M_Core.getTimeMultiplier()));
        B3M_Core.setScale(4);
    }

    @Test
    void sizesFromTheApiAreClampedAndSent() throws Exception {
        game.server.execute(() -> {
            B3MAPI.setDefaultSunSize(30.0F);
            B3MAPI.setDefaultMoonSize(15.0F);
        });
        clientTick(() -> {
            assertEquals(30.0F, B3M_Core.sunSize);
            assertEquals(15.0F, B3M_Core.moonSize);
        });
        game.server.execute(() -> B3MAPI.setDefaultSunSize(100.0F));
        // The server's own value is clamped at once: 100 becomes 40.
        assertEquals(40.0F, B3M_Core.sunSize);
        clientTick(() -> assertEquals(40.0F, B3M_Core.sunSize));
        // the client has no world data to mark
        assertEquals(List.of(), errors);
    }
}
