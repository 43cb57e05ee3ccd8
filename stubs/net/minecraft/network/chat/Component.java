// Stand-in for the game (Minecraft 1.20.1): Component.
package net.minecraft.network.chat;

/** A piece of chat text. */
public interface Component {

    static MutableComponent m_237113_(String text) {
        return new MutableComponent(text);
    }

    String getString();
}
