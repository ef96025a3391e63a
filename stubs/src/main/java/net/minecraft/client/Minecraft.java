// Stand-in for Minecraft's client (no window): its game folder, options, player, level, screen, chat
// and the work queued for its main thread, run at its next tick. The player and the level are kept
// under both names the mod reads them by; the host sets both.
package net.minecraft.client;

import java.io.File;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class Minecraft {
    private static Minecraft instance;

    public final File gameDirectory;
    public final File f_91069_;
    public final Options options = new Options();
    public final Options f_91066_ = options;
    public final Font font = new Font();
    public final List<Component> chat = new ArrayList<>();
    public LocalPlayer player;
    public LocalPlayer f_91074_;
    public ClientLevel level;
    public ClientLevel f_91073_;
    public Screen screen;
    /** The integrated server's end of this client's connection, while in a world. */
    public ServerGamePacketListenerImpl connection;
    private final Queue<Runnable> tasks = new ArrayDeque<>();

    public Minecraft(File gameDirectory) {
        this.gameDirectory = gameDirectory;
        this.f_91069_ = gameDirectory;
        gameDirectory.mkdirs();
        instance = this;
    }

    public static Minecraft getInstance() {
        return instance;
    }

    /** getInstance */
    public static Minecraft m_91087_() {
        return getInstance();
    }

    /** isWindowActive: there is no window here, so it always counts as focused. */
    public boolean m_91302_() {
        return true;
    }

    public void execute(Runnable task) {
        tasks.add(task);
    }

    /** One client tick: the queued work first, then the tick events. */
    public void tick() {
        while (!tasks.isEmpty()) {
            tasks.poll().run();
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }
}
