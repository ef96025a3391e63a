// Stand-in for Minecraft's GuiGraphics (no renderer): keeps each string drawn, with its position and
// the scale of the pose it was drawn in, where the host can read it.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;

public class GuiGraphics {
    public record Drawn(String text, int x, int y, int color, float scale) {}

    public final List<Drawn> drawn = new ArrayList<>();
    private final PoseStack pose = new PoseStack();

    public PoseStack pose() {
        return pose;
    }

    public int drawString(Font font, String text, int x, int y, int color) {
        drawn.add(new Drawn(text, x, y, color, pose.last().pose().m00()));
        // Each character counts 6 wide, not its glyph width.
        return x + text.length() * 6;
    }
}
