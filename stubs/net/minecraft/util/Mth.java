// Stand-in for the game (Minecraft 1.20.1): Mth.
package net.minecraft.util;

/** Math helpers. */
public final class Mth {

    private Mth() {
    }

    public static float m_14036_(float value, float min, float max) {
        return value < min ? min : Math.min(value, max);
    }

    public static int m_14045_(int value, int min, int max) {
        return Math.min(Math.max(value, min), max);
    }
}
