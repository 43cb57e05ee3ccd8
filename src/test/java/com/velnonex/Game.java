package com.velnonex;

import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;

import net.minecraft.client.Minecraft;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;

/** The mod, loaded once per run by the stand-in's loader as Forge loads it, with TACZ and SuperbWarfare present. */
final class Game {
    /**
     * Loaded once when the class initialises, so state lasts across tests unless a test clears it.
     */
    static final Minecraft MC = load();

    private Game() {
    }

    private static Minecraft load() {
        try {
            return ModLoader.load(true);
        } catch (Exception e) {
            // A static initialiser cannot throw a checked exception, so it is wrapped.
            throw new IllegalStateException(e);
        }
    }

    /** Runs the action and returns the particle counts the server sent meanwhile, by particle id. */
    static Map<String, Integer> sent(Runnable action) {
        // This is cleared first, so only the action's sends are counted.
        MC.serverLevel.sent.clear();
        action.run();
        // The values are summed counts per id, not numbers of sends.
        return MC.serverLevel.sent.stream().collect(Collectors.groupingBy(sent -> id(sent.type()), TreeMap::new,
                Collectors.summingInt(sent -> sent.count())));
    }

    /** The live client particles, counted by particle id. */
    static Map<String, Long> particles() {
        return MC.f_91061_.particles.values().stream()
                .collect(Collectors.groupingBy(Game::id, TreeMap::new, Collectors.counting()));
    }

    /** Forgets the live particles and the chat lines. */
    static void clearClient() {
        MC.f_91061_.particles.clear();
        MC.f_91074_.chat.clear();
    }

    private static String id(ParticleOptions options) {
        // The cast holds for SimpleParticleType; any other option type throws ClassCastException.
        return ForgeRegistries.PARTICLE_TYPES.getKey((ParticleType<?>) options).toString();
    }
}
