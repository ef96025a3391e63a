/*
 * Checks that the mod's world settings live in the save. A new world starts at dawn. Settings
 * changed on the server thread come back when the same folder is served again. WorldData.load
 * clamps stored values that are out of range. Both tests write B3M_Core's static fields, so the
 * second ends by putting the defaults back.
 */
package melbelor.B3M;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import example.Start;
import net.minecraft.nbt.CompoundTag;
import net.minecraftforge.api.distmarker.Dist;

/** A game whose world is saved and opened again. */
class WorldSettingsTest {
    @TempDir
    Path dir;

    @Test
    void worldKeepsItsSettingsAcrossServers() {
        Start game = new Start(dir.toFile(), Dist.CLIENT, false);
        game.startServer();
        // a new world starts at dawn
        long dawn = game.server.overworld().getDayTime();
        assertEquals(B3M_Core.getDawnTime(game.server.overworld(), 0L), dawn);
        assertTrue(dawn > 0L && dawn < 2000L, "dawn " + dawn);
        assertTrue(B3M_Core.worldData.isDirty());
        game.join();

        // The setters go to the server through execute rather than running here, and the ticks
        // below give it time to run them.
        game.server.execute(() -> {
            B3M_Core.setLatitude(45.0F);
            B3M_Core.setTimeMultiplier(3);
        });
        game.tick(30);
        game.leave();
        game.tick(1);
        // With no world open, B3M_Core shows 23.5 and 1 rather than the world's 45 and 3, which
        // come back only from the save.
        assertEquals(23.5F, B3M_Core.getLatitude());
        assertEquals(1, B3M_Core.getTimeMultiplier());

        game.startServer();
        assertEquals(45.0F, B3M_Core.getLatitude());
        assertEquals(3, B3M_Core.getTimeMultiplier());
        assertEquals(dawn + 10L, game.server.overworld().getDayTime());
    }

    @Test
    void storedSettingsAreClampedOnLoad() {
        CompoundTag tag = new CompoundTag();
        tag.putInt("TimeMultiplier", -30);
        tag.putFloat("SeasonLength", 30.2F);
        tag.putFloat("Latitude", -100.0F);
        tag.putFloat("LocalOffset", 95.0F);
        tag.putInt("StartYear", 0);
        tag.putFloat("DawnSunAngle", 12.0F);
        tag.putString("DaylightSaving", "off");
        WorldData.load(tag);
        // -30 is raised to -20, and a multiplier of -20 gives a tick scale of 1/20 = 0.05.
        assertEquals(-20, B3M_Core.timeMultiplier);
        assertEquals(0.05F, B3M_Core.tickScale);
        assertEquals(30.25F, B3M_Core.seasonLength);
        assertEquals(-90.0F, B3M_Core.latitude);
        assertEquals(90.0F, B3M_Core.localOffset);
        assertEquals(1, B3M_Core.startYear);
        assertEquals(10.0F, B3M_Core.dawnSunAngle);
        assertEquals("no", B3M_Core.daylightSaving);

        tag = new CompoundTag();
        tag.putInt("TimeMultiplier", 100);
        // This tag has no SeasonLength, so the 30.25 from the first load stays; a missing key
        // leaves its field as it was.
        WorldData.load(tag);
        assertEquals(72, B3M_Core.timeMultiplier);
        assertEquals(72.0F, B3M_Core.tickScale);
        assertEquals(30.25F, B3M_Core.seasonLength);
        assertEquals(72, new WorldData().save(new CompoundTag()).getInt("TimeMultiplier"));
        // Restores the shared static settings so later tests don't start from these values.
        Settings.setDefaults();
    }
}
