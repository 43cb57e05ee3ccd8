// Stand-in for the game (Minecraft 1.20.1): RandomSource.
package net.minecraft.util;

import java.util.Random;

/** A source of random numbers. */
public class RandomSource {
    private final Random random = new Random();

    public double m_188500_() {
        return random.nextDouble();
    }

    public float m_188501_() {
        return random.nextFloat();
    }

    public int m_188503_(int bound) {
        return random.nextInt(bound);
    }

    public double m_216328_(double mean, double spread) {
        return mean + spread * (m_188500_() - m_188500_());
    }
}
