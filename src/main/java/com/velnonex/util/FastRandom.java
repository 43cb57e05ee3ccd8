/*
 * Small seeded pseudo-random generator with two longs of state, advanced by each call. The seed is
 * mixed twice so that state0 and state1 start from different values. nextDouble and nextFloat keep
 * the top 53 and 24 bits and scale them into [0, 1).
 */
package com.velnonex.util;

import java.util.concurrent.ThreadLocalRandom;

/**
 * Lightweight pseudo-random generator based on xoroshiro128++,
 * seeded through a SplitMix64-style mix.
 */
public final class FastRandom {

    private long state0;
    private long state1;

    public FastRandom() {
        this(ThreadLocalRandom.current().nextLong());
    }

    public FastRandom(long seed) {
        setSeed(seed);
    }

    public void setSeed(long seed) {
        // state1 is mixed from z plus the same constant again, which keeps it distinct from state0
        // for the same seed.
        long z = seed + 0x9E3779B97F4A7C15L;
        this.state0 = mix64(z);
        this.state1 = mix64(z + 0x9E3779B97F4A7C15L);
    }

    public long nextLong() {
        long s0 = state0;
        long s1 = state1;
        long result = Long.rotateLeft(s0 + s1, 17) + s0;
        s1 ^= s0;
        state0 = Long.rotateLeft(s0, 49) ^ s1 ^ (s1 << 21);
        state1 = Long.rotateLeft(s1, 28);
        return result;
    }

    public int nextInt() {
        return (int) nextLong();
    }

    public int nextInt(int bound) {
        if (bound <= 0) {
            throw new IllegalArgumentException("bound must be positive");
        }
        long randomLong = nextLong();
        // The unsigned remainder keeps the result in [0, bound) even when randomLong is negative.
        long result = Long.remainderUnsigned(randomLong, bound);
        return (int) result;
    }

    public double nextDouble() {
        return (nextLong() >>> 11) * 0x1.0p-53d;
    }

    public float nextFloat() {
        return (nextLong() >>> 40) * 0x1.0p-24f;
    }

    public boolean nextBoolean() {
        return (nextLong() & 1L) != 0L;
    }

    private static long mix64(long z) {
        z = (z ^ (z >>> 30)) * 0xBF58476D1CE4E5B9L;
        z = (z ^ (z >>> 27)) * 0x94D049BB133111EBL;
        return z ^ (z >>> 31);
    }
}
