/*
 * Draws the mod's HUD text when Forge posts the post-render GUI event: it returns early when there
 * is no world, the mod is off, or the F3 mode rules out the current debug-screen state, then
 * gathers one line per enabled option and draws them top to bottom under a scaled pose. Every
 * setting is read from B3M_Core's static fields on each frame, so a changed option shows on the
 * next frame drawn.
 */
package melbelor.B3M;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * The HUD: clock, day, day of year and date, one line for each option that is on.
 */
@OnlyIn(Dist.CLIENT)
public class B3M_GuiIngame {

    private final Minecraft mc;

    public B3M_GuiIngame(Minecraft mc) {
        this.mc = mc;
    }

    @SubscribeEvent
    public void onRenderGui(RenderGuiEvent.Post event) {
        if (B3M_Core.getWorld() == null || !B3M_Core.isModEnabled()) {
            return;
        }

        // F3Mode 0 draws always, 1 hides the HUD while the debug screen is open, 2 draws only then
        boolean debugScreen = mc.options.renderDebug;
        // Any f3Mode other than 1 or 2, such as 0, never returns here, so the HUD is drawn whether
        // the debug screen is open or not.
        if ((B3M_Core.f3Mode == 1 && debugScreen) || (B3M_Core.f3Mode == 2 && !debugScreen)) {
            return;
        }

        List<String> lines = new ArrayList<>();
        // The options are strings compared ignoring case, so "YES" turns a line on and any other
        // value leaves it out.
        if (B3M_Core.showClock.equalsIgnoreCase("yes")) {
            lines.add((B3M_Core.showTimeLabel.equalsIgnoreCase("yes") ? "Time: " : "") + B3M_Core.getCurrentTimeString());
        }
        if (B3M_Core.showDay.equalsIgnoreCase("yes")) {
            lines.add("Day " + B3M_Core.getCurrentDay());
        }
        if (B3M_Core.showDayOfYear.equalsIgnoreCase("yes")) {
            lines.add("Day of year " + B3M_Core.getCurrentDayInYear());
        }
        if (B3M_Core.showDate.equalsIgnoreCase("yes")) {
            lines.add(B3M_Core.getCurrentDate());
        }

        GuiGraphics graphics = event.getGuiGraphics();
        graphics.pose().pushPose();
        // The scale also multiplies the x and y given below, so with textSize 2 a verticalPixel of
        // 4 lands 8 screen pixels down.
        graphics.pose().scale(B3M_Core.textSize, B3M_Core.textSize, 1.0F);
        int y = B3M_Core.verticalPixel;
        for (String line : lines) {
            graphics.drawString(mc.font, line, B3M_Core.horizontalPixel, y, 0xFFFFFF);
            // Lines are one pixel apart: with a lineHeight of 9 the rows fall at 4, 14, 24 and 34,
            // as HudTest expects.
            y += mc.font.lineHeight + 1;
        }
        // Popping the pose restores the matrix pushed above, so the scale does not carry over into
        // GUI drawing after this handler.
        graphics.pose().popPose();
    }
}
