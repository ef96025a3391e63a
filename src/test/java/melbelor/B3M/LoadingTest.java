/*
 * Loads the mod through Start and checks that its setup registered the mod instance, the channel,
 * the optional mods and the default config, then that joining, ticking, drawing the HUD and
 * running /b3m all reach the mod, and that leaving clears its world references. A second test
 * loads the mod's classes afresh in a separate class loader that refuses one shaders class,
 * checking that the shaders detection reports false when that class cannot be found.
 */
package melbelor.B3M;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import example.Start;
import io.netty.buffer.ByteBuf;
import io.netty.util.ReferenceCounted;
import net.jodah.typetools.TypeResolver;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import sereneseasons.forge.core.SereneSeasonsForge;

/** A game loading the mod with Serene Seasons listed and the shaders mod present. */
class LoadingTest {
    @TempDir
    Path dir;

    @Test
    void loadingRegistersEverythingAndWritesTheDefaultConfig() {
        Start game = new Start(dir.toFile(), Dist.CLIENT, true);

        // The mod object built by the loading is the instance that B3M_Core exposes.
        assertSame(B3M_Core.getInstance(), game.b3m.getMod());
        assertNotNull(PacketHandler.INSTANCE);
        assertTrue(B3M_Core.hasSerene());
        assertInstanceOf(SereneSeasonsForge.class, B3M_Core.getSerene());
        assertTrue(B3M_Core.hasShadersModCore());
        // The shaders mod is found, but no shader is active.
        assertFalse(B3M_Core.isShaderActive());
        assertTrue(new File(dir.toFile(), "config/B3M.cfg").isFile());

        // WorldEvents, TickHandler, the HUD and the command are registered and run
        game.startServer();
        game.join();
        assertSame(game.mc.level, B3M_Core.getWorld());
        assertNotNull(B3M_Core.worldData);
        game.tick(1);
        // A single client tick is enough for the client to have sent its sync request.
        assertTrue(B3M_Core.sentSyncRequest);
        // With the default options the HUD draws four lines.
        assertEquals(4, game.hud().size());
        game.command("/b3m latitude 40");
        assertEquals(40.0F, B3M_Core.getLatitude());

        game.leave();
        // Leaving clears the client world, the world data and the server level lookup.
        assertNull(B3M_Core.getWorld());
        assertNull(B3M_Core.worldData);
        assertNull(B3M_Core.getWorldServer(Level.OVERWORLD));
    }

    @Test
    void withoutShaderPackDefaultTheShadersModIsNotFound() throws Exception {
        // Each class's jar location is collected so that the new loader can find the mod and Start
        // together with the logging, joml, netty and typetools classes they need.
        Class<?>[] jars = {B3M_Core.class, org.apache.logging.log4j.LogManager.class, org.apache.logging.log4j.core.Logger.class,
                org.joml.Matrix4f.class, ByteBuf.class, ReferenceCounted.class, TypeResolver.class};
        URL[] urls = new URL[jars.length];
        for (int i = 0; i < jars.length; i++) {
            urls[i] = jars[i].getProtectionDomain().getCodeSource().getLocation();
        }
        // With the platform loader as parent, none of the test's already loaded classes are
        // reused, so the mod's static state starts fresh.
        try (URLClassLoader withoutShaders = new URLClassLoader(urls, ClassLoader.getPlatformClassLoader()) {
            @Override
            protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                // Throwing for this one name makes the class look absent while everything else
                // still loads.
                if (name.equals("net.optifine.shaders.ShaderPackDefault")) {
                    throw new ClassNotFoundException(name);
                }
                return super.loadClass(name, resolve);
            }
        }) {
            // Dist has to come from the same loader, because the constructor's parameter type is
            // that loader's Dist; its first constant is CLIENT, the side on which the shaders
            // check runs.
            Class<?> dist = withoutShaders.loadClass(Dist.class.getName());
            withoutShaders.loadClass(Start.class.getName()).getConstructor(File.class, dist, boolean.class)
                    .newInstance(dir.toFile(), dist.getEnumConstants()[0], false);
            // The method is invoked reflectively because that loader's B3M_Core is a different
            // class from the one this test sees.
            assertEquals(false, withoutShaders.loadClass(B3M_Core.class.getName()).getMethod("hasShadersModCore").invoke(null));
        }
    }
}
