/*
 * Holds client-side helpers for particle spawning: a per-thread random source, an FPS value that
 * is refreshed at most every five seconds, a shared per-chunk particle budget and a bounded object
 * pool. Callers ask canSpawnInChunk before spawning, call registerParticle after each spawn, and
 * call cleanupBudgets from time to time to drop stale chunk entries.
 */
package com.velnonex.util;

import com.velnonex.config.DustConfig;

import java.util.ArrayDeque;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;

public final class OptimizationUtils {
    /**
     * Each thread gets its own FastRandom, so threads never share a generator.
     */
    private static final ThreadLocal<FastRandom> THREAD_RANDOM = ThreadLocal.withInitial(FastRandom::new);
    private static final Map<Long, ParticleBudget> PARTICLE_BUDGET = new ConcurrentHashMap<>();
    private static volatile int cachedFps = 60;
    private static volatile long lastFpsSampleMs = 0L;

    private OptimizationUtils() {
    }

    public static FastRandom random() {
        return THREAD_RANDOM.get();
    }

    public static void sampleClientFps() {
        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft == null) {
            return;
        }
        long now = System.currentTimeMillis();
        // Calls made within 5000 ms of the last sample leave cachedFps unchanged, and it stays at
        // 60 until the first sample.
        if (now - lastFpsSampleMs >= 5000) {
            cachedFps = minecraft.m_260875_();
            lastFpsSampleMs = now;
        }
    }

    public static int getCachedFps() {
        return cachedFps;
    }

    public static boolean shouldSkipForLowFps() {
        return false;
    }

    public static boolean canSpawnInChunk(Level level, ChunkPos chunkPos) {
        // The long that m_45589_ builds from the chunk's two coordinates is the map key, and
        // registerParticle builds it the same way.
        long key = ChunkPos.m_45589_(chunkPos.f_45578_, chunkPos.f_45579_);
        ParticleBudget budget = PARTICLE_BUDGET.get(key);
        long gameTime = level.m_46467_();
        // An entry older than 20 ticks is replaced with a zero count, so the first check after a
        // quiet spell always allows a spawn.
        if (budget == null || gameTime - budget.lastTick > 20L) {
            PARTICLE_BUDGET.put(key, new ParticleBudget(0, gameTime));
            return true;
        }
        int limit = DustConfig.maxParticlesPerChunk;
        // With maxParticlesPerChunk at 8, spawning is allowed while the count is below 16.
        return budget.count < limit * 2.0;
    }

    public static void registerParticle(Level level, ChunkPos chunkPos) {
        long key = ChunkPos.m_45589_(chunkPos.f_45578_, chunkPos.f_45579_);
        long gameTime = level.m_46467_();
        PARTICLE_BUDGET.compute(key, (mapKey, budget) -> {
            // Every registration refreshes lastTick, so a chunk that spawns at least every 20
            // ticks keeps its count, which resets only after a longer gap.
            if (budget == null || gameTime - budget.lastTick > 20L) {
                return new ParticleBudget(1, gameTime);
            }
            int maxCount = DustConfig.maxParticlesPerChunk * 2;
            // Capping at twice the limit keeps the count at the value where canSpawnInChunk starts
            // refusing.
            return new ParticleBudget(Math.min(budget.count + 1, maxCount), gameTime);
        });
    }

    public static void cleanupBudgets(Level level) {
        // Entries not touched for more than 40 ticks are removed.
        long cutoff = level.m_46467_() - 40L;
        PARTICLE_BUDGET.entrySet().removeIf(entry -> entry.getValue().lastTick < cutoff);
    }

    public static <T> SimpleObjectPool<T> newPool(int maxSize) {
        return new SimpleObjectPool<>(maxSize);
    }

    private record ParticleBudget(int count, long lastTick) {
    }

    public static final class SimpleObjectPool<T> {
        private final ArrayDeque<T> pool = new ArrayDeque<>();
        private final int maxSize;

        private SimpleObjectPool(int maxSize) {
            // A maxSize of zero or less becomes 1.
            this.maxSize = Math.max(1, maxSize);
        }

        public T acquire(Supplier<T> factory) {
            Objects.requireNonNull(factory, "factory");
            T instance = pool.pollFirst();
            if (instance != null) {
                return instance;
            }
            return factory.get();
        }

        public void release(T instance) {
            if (instance == null) {
                return;
            }
            // When the pool is full, the released instance is not kept.
            if (pool.size() < maxSize) {
                pool.addLast(instance);
            }
        }

        public int size() {
            return pool.size();
        }
    }
}
