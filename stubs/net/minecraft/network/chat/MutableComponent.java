// Stand-in for the game (Minecraft 1.20.1): MutableComponent.
package net.minecraft.network.chat;

/** Literal chat text. */
public class MutableComponent implements Component {
    private final String text;

    MutableComponent(String text) {
        this.text = text;
    }

    @Override
    public String getString() {
        return text;
    }
}
