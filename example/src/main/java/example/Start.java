package example;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import melbelor.B3M.B3M_Core;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.DimensionSpecialEffects;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.fml.ModContainer;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.loading.FMLEnvironment;
import sereneseasons.forge.core.SereneSeasonsForge;

/**
 * The start: does what Forge and Minecraft do for the mod, on the stand-in in stubs/. It loads the mod,
 * starts an integrated server on the game folder, joins one operator, then reads lines from standard
 * input: "/..." runs as the player's command, "tick N" runs N game ticks and draws one HUD frame.
 */
public class Start {
    public final File gameDir;
    public final Minecraft mc;
    public final ModContainer b3m;
    public MinecraftServer server;
    public ServerPlayer serverPlayer;

    /** Lists the mods, constructs B3M and fires its setup, as Forge does at launch. */
    public Start(File gameDir, Dist dist, boolean withSereneSeasons) {
        this.gameDir = gameDir;
        // The side is chosen before any mod is listed, so the mod's construction and both setup
        // events run with it already set.
        FMLEnvironment.dist = dist;
        // A dedicated server has no Minecraft, so mc stays null. tick() skips the client for it,
        // but join(), hud() and leave() need a client.
        mc = dist.isClient() ? new Minecraft(gameDir) : null;
        // Serene Seasons is listed before b3m so it is already present when B3M_Core is
        // constructed and set up. Without it, hasSerene() is false.
        if (withSereneSeasons) {
            ModList.get().load("sereneseasons", "9.0.0", SereneSeasonsForge::new);
        }
        b3m = ModList.get().load("b3m", "1.20.1", B3M_Core::new);
        // Common setup always runs first. Client setup follows only on a client.
        b3m.getEventBus().post(new FMLCommonSetupEvent());
        if (dist.isClient()) {
            b3m.getEventBus().post(new FMLClientSetupEvent());
        }
    }

    /** A game on a client with the player in the world. */
    public static Start joined(File gameDir, boolean withSereneSeasons) {
        Start game = new Start(gameDir, Dist.CLIENT, withSereneSeasons);
        game.startServer();
        game.join();
        return game;
    }

    public void startServer() {
        // Each server keeps its world in its own folder under gameDir. A folder that does not
        // exist yet gives a new world.
        server = new MinecraftServer(new File(gameDir, "world"));
        server.start();
    }

    /** Joins one operator to the overworld, and the client to its level. */
    public void join() {
        // Permission level 4 makes the player an operator, which /b3m needs, since it requires
        // level 2.
        serverPlayer = new ServerPlayer(server.overworld(), "Player", 4);
        server.getPlayerList().placeNewPlayer(serverPlayer, mc);
        mc.connection = serverPlayer.connection;
        // Both fields hold the same LocalPlayer. Its id is the server player's, so an id sent from
        // the client, as in a PacketSyncRequest, names that player.
        mc.player = mc.f_91074_ = new LocalPlayer(mc, "Player");
        mc.player.setId(serverPlayer.getId());
        mc.level = mc.f_91073_ = new ClientLevel(Level.OVERWORLD, DimensionType.OVERWORLD, server.overworld().getLevelData(), new DimensionSpecialEffects(192.0F));
        // Load is posted only after mc.level is set. After it, B3M_Core.getWorld() is this level.
        MinecraftForge.EVENT_BUS.post(new LevelEvent.Load(mc.level));
        mc.screen = null;
    }

    /** Game ticks: the server's levels, through the mod's time and weather, then the client's tick. */
    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            if (server != null) {
                // Skipped once leave() has set server to null, so a tick after leaving runs the
                // client alone.
                server.execute(() -> {
                    // Game time always goes up by one per tick. Day time moves only as
                    // B3M_Core.advanceTime returns it, for example one day tick in 72 game ticks
                    // at multiplier 72.
                    server.overworld().getLevelData().setGameTime(server.overworld().getGameTime() + 1);
                    for (ServerLevel level : server.getAllLevels()) {
                        // For each level the order is: START, then time, then weather, then END.
                        MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(TickEvent.Phase.START, level));
                        level.setDayTime(B3M_Core.advanceTime(level, level.getDayTime()));
                        B3M_Core.updateWeather(level, level.getLevelData());
                        MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(TickEvent.Phase.END, level));
                    }
                });
            }
            if (mc != null) {
                mc.tick();
            }
        }
    }

    public void command(String line) {
        // The command runs as the joined player. Its answer or error lands in mc.chat, where the
        // tests read it.
        server.execute(() -> server.getCommands().performPrefixedCommand(serverPlayer.createCommandSourceStack(), line));
    }

    /** One frame's GUI pass: the HUD lines drawn. */
    public List<GuiGraphics.Drawn> hud() {
        GuiGraphics graphics = new GuiGraphics();
        MinecraftForge.EVENT_BUS.post(new RenderGuiEvent.Post(graphics, 0.0F));
        // The lines the handlers drew in this frame, with position, colour and scale.
        return graphics.drawn;
    }

    /** The player leaves for the title screen: the client drops its level, the server saves and stops. */
    public void leave() {
        // Unload is posted while mc.level still holds the level. After it, B3M_Core.getWorld() is
        // null.
        MinecraftForge.EVENT_BUS.post(new LevelEvent.Unload(mc.level));
        mc.level = mc.f_91073_ = null;
        mc.player = mc.f_91074_ = null;
        mc.connection = null;
        mc.screen = new Screen(Component.literal("Title screen"));
        // The player is removed before the server stops. Then server is set to null, so later
        // ticks run only the client.
        server.getPlayerList().remove(serverPlayer);
        server.stop();
        server = null;
    }

    private void printChat() {
        for (Component message : mc.chat) {
            System.out.println("[chat] " + message.getString());
        }
        // Cleared so each message is printed once.
        mc.chat.clear();
    }

    public static void main(String[] args) throws IOException {
        // The game folder defaults to "run", with Serene Seasons listed.
        Start game = joined(new File(args.length > 0 ? args[0] : "run"), true);
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
        for (String line = input.readLine(); line != null; line = input.readLine()) {
            // Lines that start with neither "/" nor "tick" are ignored, but chat is still printed
            // after them.
            line = line.trim();
            if (line.startsWith("/")) {
                game.command(line);
            } else if (line.startsWith("tick")) {
                // "tick 20" gives 20. "tick" alone or "ticks 5" leaves no number, and parseInt
                // throws.
                game.tick(Integer.parseInt(line.substring(4).trim()));
                List<String> hud = new ArrayList<>();
                game.hud().forEach(drawn -> hud.add(drawn.text()));
                System.out.println("[hud] " + String.join(" | ", hud));
            }
            game.printChat();
        }
        // At the end of input the player leaves. One more client tick runs without a world, and
        // the chat it left is printed.
        game.leave();
        game.tick(1);
        game.printChat();
    }
}
