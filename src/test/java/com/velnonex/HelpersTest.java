/*
 * Exercises the shared helpers one by one against the loaded server level. It covers block-to-dust
 * mapping and colours, DustType keys, indoor and environment detection, the per-chunk particle
 * budget, the object pool and FastRandom. Stone set through the stone helper is recorded in placed
 * so the @AfterEach hook can clear it. The same hook resets the rain flag and the two DustConfig
 * fields the tests change.
 */
package com.velnonex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.velnonex.config.DustConfig;
import com.velnonex.util.BlockDustMapper;
import com.velnonex.util.DustType;
import com.velnonex.util.EnvironmentDetector;
import com.velnonex.util.EnvironmentDetector.EnvironmentProfile;
import com.velnonex.util.FastRandom;
import com.velnonex.util.OptimizationUtils;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Job 12: the helpers that other code calls. */
class HelpersTest {
    private static final ServerLevel LEVEL = Game.MC.serverLevel;
    private static final BlockPos SPOT = new BlockPos(300, 64, 300);
    /**
     * Positions are kept in the order they were set, so a test can remove the first one through
     * get(0). Each test gets a new, empty list.
     */
    private final List<BlockPos> placed = new ArrayList<>();

    @AfterEach
    void restore() {
        // Positions a test already removed are removed again here. Removal also runs when an
        // assertion has failed.
        placed.forEach(pos -> LEVEL.m_7471_(pos, false));
        LEVEL.raining = false;
        DustConfig.performanceMode = false;
        DustConfig.maxParticlesPerChunk = 150;
    }

    private void stone(int dx, int dy, int dz) {
        // Offsets are added to SPOT, so stone(1, 3, 1) sets stone at (301, 67, 301).
        BlockPos pos = new BlockPos(SPOT.m_123341_() + dx, SPOT.m_123342_() + dy, SPOT.m_123343_() + dz);
        LEVEL.m_7731_(pos, Blocks.STONE.m_49966_(), 3);
        placed.add(pos);
    }

    private static DustType dust(String id) {
        return BlockDustMapper.getFor(new ResourceLocation(id));
    }

    @Test
    void dustTypeChecksMetalThenSandThenStoneThenDirt() {
        // An id that could fit several types must resolve by priority: mymod:iron_sandstone must
        // give METAL, and minecraft:sandstone must give SAND rather than STONE.
        assertEquals(DustType.METAL, dust("mymod:iron_sandstone"));
        assertEquals(DustType.SAND, dust("minecraft:sandstone"));
        assertEquals(DustType.STONE, dust("minecraft:cobblestone"));
        // The BlockState overload must map grass to DIRT. A fresh Block built here and never
        // registered must fall back to DEFAULT.
        assertEquals(DustType.DIRT, BlockDustMapper.getFor(Blocks.GRASS_BLOCK.m_49966_()));
        assertEquals(DustType.DEFAULT, dust("minecraft:oak_planks"));
        assertEquals(DustType.DEFAULT, BlockDustMapper.getFor(new Block(BlockBehaviour.Properties.m_284310_()).m_49966_()));
        assertTrue(BlockDustMapper.shouldSpawnSparks(new ResourceLocation("minecraft:chain")));
        assertFalse(BlockDustMapper.shouldSpawnSparks(new ResourceLocation("minecraft:sand")));
    }

    @Test
    void dustColoursFollowTheBlockOrTheType() {
        // Colours are compared through toString, so the printed vector format is checked too.
        // glass gets the same (0.8, 0.8, 0.8) that DEFAULT yields.
        assertEquals("(0.9, 0.8, 0.5)", BlockDustMapper.getDustColor(new ResourceLocation("minecraft:red_sand")).toString());
        assertEquals("(0.7, 0.7, 0.75)", BlockDustMapper.getDustColor(new ResourceLocation("minecraft:iron_block")).toString());
        assertEquals("(0.8, 0.8, 0.8)", BlockDustMapper.getDustColor(new ResourceLocation("minecraft:glass")).toString());
        assertEquals("(0.4, 0.3, 0.2)", BlockDustMapper.getDustColor(DustType.DIRT).toString());
        assertEquals("(0.8, 0.8, 0.8)", BlockDustMapper.getDustColor(DustType.DEFAULT).toString());
    }

    @Test
    void dustTypeKeysIgnoreCaseAndSpacesAndFallBackToDefault() {
        assertEquals("metal", DustType.METAL.getKey());
        // fromKey must trim the key and ignore case. null and unknown keys must give DEFAULT
        // rather than throw.
        assertEquals(DustType.METAL, DustType.fromKey(" Metal "));
        assertEquals(DustType.DEFAULT, DustType.fromKey(null));
        assertEquals(DustType.DEFAULT, DustType.fromKey("lava"));
    }

    @Test
    void indoorNeedsFourWallColumnsAndThreeRoofColumns() {
        // Four side stones and roofs over the centre and one corner are not enough. A third roof
        // stone at (-1, 3, -1) makes SPOT indoor, and removing the first side stone, at (1, 0, 0),
        // makes it outdoor again.
        stone(1, 0, 0);
        stone(-1, 0, 0);
        stone(0, 0, 1);
        stone(0, 0, -1);
        stone(0, 3, 0);
        stone(1, 3, 1);
        assertFalse(EnvironmentDetector.isIndoor(LEVEL, SPOT));
        stone(-1, 3, -1);
        assertTrue(EnvironmentDetector.isIndoor(LEVEL, SPOT));
        LEVEL.m_7471_(placed.get(0), false);
        assertFalse(EnvironmentDetector.isIndoor(LEVEL, SPOT));
        placed.forEach(pos -> LEVEL.m_7471_(pos, false));
        // The second layout walls all eight neighbour columns two blocks high and leaves the top
        // open. It must stay outdoor until one stone three blocks above SPOT closes it.
        for (int dx = -1; dx <= 1; dx++) {
            for (int dz = -1; dz <= 1; dz++) {
                if (dx != 0 || dz != 0) {
                    stone(dx, 0, dz);
                    stone(dx, 1, dz);
                }
            }
        }
        assertFalse(EnvironmentDetector.isIndoor(LEVEL, SPOT), "an open-topped enclosure");
        stone(0, 3, 0);
        assertTrue(EnvironmentDetector.isIndoor(LEVEL, SPOT), "the enclosure under a ceiling");
    }

    @Test
    void analyzeReadsLightWeatherAndHeightAndPerformanceModeStillsTheWind() {
        // Open and in rain, SPOT must read brightness 1.0 and wind 0.7, while y 120 gives wind
        // 0.85. A stone four blocks overhead must then give 0.2 and 0.05.
        LEVEL.raining = true;
        EnvironmentProfile rain = EnvironmentDetector.analyze(LEVEL, SPOT);
        assertEquals(1.0F, rain.brightness());
        assertEquals(0.7F, rain.windStrength());
        assertEquals(0.85F, EnvironmentDetector.analyze(LEVEL, new BlockPos(300, 120, 300)).windStrength(), 1e-6);
        stone(0, 4, 0);
        EnvironmentProfile dark = EnvironmentDetector.analyze(LEVEL, SPOT);
        assertEquals(0.2F, dark.brightness());
        assertEquals(0.05F, dark.windStrength());
        // In performance mode the same covered spot must give 0.5 and 0, with the stone still
        // above it.
        DustConfig.performanceMode = true;
        EnvironmentProfile plain = EnvironmentDetector.analyze(LEVEL, SPOT);
        assertEquals(0.5F, plain.brightness());
        assertEquals(0.0F, plain.windStrength());
    }

    @Test
    void profileMultipliersPutIndoorBeforeRainBeforeThunder() {
        // With the first flag true, the lifetime multiplier is 2.0 and the speed multiplier 0.8.
        // With it false, the fifth flag true gives 0.7 and 0.8, the sixth flag alone gives 1.5 and
        // 1.2, and all three false gives a lifetime of 1.0.
        assertEquals(2.0F, new EnvironmentProfile(true, 1, 0, 0, true, true).outdoorLifetimeMultiplier());
        assertEquals(0.8F, new EnvironmentProfile(true, 1, 0, 0, false, true).particleSpeedMultiplier());
        assertEquals(0.7F, new EnvironmentProfile(false, 1, 0, 0, true, true).outdoorLifetimeMultiplier(), 1e-6);
        assertEquals(0.8F, new EnvironmentProfile(false, 1, 0, 0, true, true).particleSpeedMultiplier());
        assertEquals(1.5F, new EnvironmentProfile(false, 1, 0, 0, false, true).outdoorLifetimeMultiplier());
        assertEquals(1.2F, new EnvironmentProfile(false, 1, 0, 0, false, true).particleSpeedMultiplier());
        assertEquals(1.0F, new EnvironmentProfile(false, 1, 0, 0, false, false).outdoorLifetimeMultiplier());
    }

    @Test
    void chunkBudgetRefusesAtTwiceTheLimitWithinTwentyTicks() {
        ChunkPos chunk = new ChunkPos(90, 90);
        // With a limit of 10, twenty registrations, twice the limit, must make the chunk refuse.
        // After 21 level ticks it must accept again.
        DustConfig.maxParticlesPerChunk = 10;
        assertTrue(OptimizationUtils.canSpawnInChunk(LEVEL, chunk));
        for (int i = 0; i < 20; i++) {
            OptimizationUtils.registerParticle(LEVEL, chunk);
        }
        assertFalse(OptimizationUtils.canSpawnInChunk(LEVEL, chunk));
        for (int i = 0; i < 21; i++) {
            LEVEL.tick();
        }
        assertTrue(OptimizationUtils.canSpawnInChunk(LEVEL, chunk));
    }

    @Test
    void poolHandsBackReleasedObjectsAndKeepsNoMoreThanItsSize() {
        // After three releases into a pool of size 1, it must hold exactly one object, and that
        // object must be the first one released. The next acquire empties the pool, so the second
        // returns a new builder, and the third, with a null supplier, throws.
        OptimizationUtils.SimpleObjectPool<StringBuilder> pool = OptimizationUtils.newPool(1);
        StringBuilder kept = new StringBuilder();
        pool.release(kept);
        pool.release(new StringBuilder());
        pool.release(null);
        assertEquals(1, pool.size());
        assertSame(kept, pool.acquire(StringBuilder::new));
        assertNotSame(kept, pool.acquire(StringBuilder::new));
        assertThrows(NullPointerException.class, () -> pool.acquire(null));
    }

    @Test
    void fastRandomRepeatsItsSeedStaysInRangeAndRefusesABadBound() {
        // Two generators seeded with 42 must give the same first nextLong. Over 1000 draws,
        // nextInt(7) must stay in 0 to 6 and nextDouble in [0, 1). OptimizationUtils.random() must
        // return one shared instance.
        FastRandom random = new FastRandom(42);
        assertEquals(new FastRandom(42).nextLong(), random.nextLong());
        for (int i = 0; i < 1000; i++) {
            int value = random.nextInt(7);
            double fraction = random.nextDouble();
            assertTrue(value >= 0 && value < 7 && fraction >= 0 && fraction < 1);
        }
        assertThrows(IllegalArgumentException.class, () -> random.nextInt(0));
        assertSame(OptimizationUtils.random(), OptimizationUtils.random());
    }
}
