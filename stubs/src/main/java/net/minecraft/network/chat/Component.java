// Stand-in for Minecraft's Component: a chat text, plain here.
package net.minecraft.network.chat;

/**
 * Plain text only; Minecraft's components also carry style and siblings.
 */
public final class Component {
    private final String text;

    private Component(String text) {
        this.text = text;
    }

    public static Component literal(String text) {
        return new Component(text);
    }

    /** literal */
    public static Component m_237113_(String text) {
        return literal(text);
    }

    public String getString() {
        return text;
    }

    @Override
    public String toString() {
        return text;
    }
}
