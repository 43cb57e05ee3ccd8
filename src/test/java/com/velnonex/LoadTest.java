/*
 * Checks loading, config reloading and the FPS sampler against the one game that Game loads. The
 * config tests write velnonex-common.toml under config, reload, and run their checks. A finally
 * block then deletes the file and reloads again, so DustConfig returns to its no-file values, such
 * as a particleCount of 40. The FPS test drives MC.tick and resets OptimizationUtils's private
 * last-sample time by reflection to decide when a sample is due.
 */
package com.velnonex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.velnonex.block.DustBlocks;
import com.velnonex.config.DustConfig;
import com.velnonex.util.OptimizationUtils;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.Test;

/** Jobs 1, 10 and 11: loading, the config file and the FPS monitor. */
class LoadTest {
    private static final Minecraft MC = Game.MC;
    private static final Path CONFIG = Path.of("config", "velnonex-common.toml");

    @Test
    void loadingRegistersParticlesWithProvidersTheDustLayerAndTheConfig() {
        for (String id : List.of("dust_dirt", "dust_sand", "dust_stone", "dust_metal", "spark")) {
            SimpleParticleType type = (SimpleParticleType) ForgeRegistries.PARTICLE_TYPES.getValue(new ResourceLocation("velnonex", id));
            // Passing id as the message shows which of the five types produced no particle.
            assertNotNull(MC.f_91061_.createParticle(type, 0.5, 100, 0.5, 0, 0, 0), id);
        }
        Game.clearClient();
        assertSame(DustBlocks.DUST_LAYER.get(), ForgeRegistries.BLOCKS.getValue(new ResourceLocation("velnonex:dust_layer")));
        // 40 is the value when no config file exists.
        assertEquals(40, DustConfig.particleCount);
    }

    @Test
    void configFileSetsTheBakedValuesOnReload() throws Exception {
        withConfig("enabled = false\nparticleCount = 77\nparticleSpeed = 0.3\n"
                + "triggerBlocks = [\" minecraft:stone \", \"minecraft:dirt\"]\n", () -> {
                    assertFalse(DustConfig.enabled);
                    assertEquals(77, DustConfig.particleCount);
                    assertEquals(0.3, DustConfig.particleSpeed);
                    assertEquals(Set.of("minecraft:stone", "minecraft:dirt"), DustConfig.triggerBlockIds);
                });
        assertTrue(DustConfig.enabled);
        assertEquals(40, DustConfig.particleCount);
    }

    @Test
    void configValuesOutOfRangeOrEntriesWithoutNamespaceKeepTheDefaults() throws Exception {
        // particleCount 0 is refused, keeping 40. The list holding "stone", which has no
        // namespace, is refused as a whole, so the set keeps its 5 no-file entries instead of 1 or
        // 2.
        withConfig("particleCount = 0\ntriggerBlocks = [\"minecraft:stone\", \"stone\"]\n", () -> {
            assertEquals(40, DustConfig.particleCount);
            assertEquals(5, DustConfig.triggerBlockIds.size());
        });
    }

    private static void withConfig(String toml, Runnable checks) throws Exception {
        Files.createDirectories(CONFIG.getParent());
        Files.writeString(CONFIG, toml);
        try {
            ModLoader.reloadConfigs();
            checks.run();
        } finally {
            Files.delete(CONFIG);
            ModLoader.reloadConfigs();
        }
    }

    @Test
    void fpsMonitorSamplesAtMostEveryFiveSecondsAndNotWhilePaused() throws Exception {
        Field lastSample = OptimizationUtils.class.getDeclaredField("lastFpsSampleMs");
        lastSample.setAccessible(true);
        // Zeroing the last-sample time makes the next unpaused MC.tick take a sample.
        lastSample.setLong(null, 0L);
        MC.fps = 42;
        MC.tick();
        assertEquals(42, OptimizationUtils.getCachedFps());
        MC.fps = 12;
        // A tick right after a sample must keep 42 even though fps is now 12.
        MC.tick();
        assertEquals(42, OptimizationUtils.getCachedFps());
        lastSample.setLong(null, 0L);
        // Even when a sample is due, a paused tick must take none. The next unpaused tick reads
        // 12.
        MC.paused = true;
        MC.tick();
        MC.paused = false;
        assertEquals(42, OptimizationUtils.getCachedFps());
        MC.tick();
        assertEquals(12, OptimizationUtils.getCachedFps());
    }
}
