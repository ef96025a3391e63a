// Stand-in for Minecraft's Font: the height of a line of text.
package net.minecraft.client.gui;

public class Font {
    public final int lineHeight = 9;
}
