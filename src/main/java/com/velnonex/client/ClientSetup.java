/*
 * Hooks into the client-only mod-bus particle provider registration event and binds five
 * ParticleRegistry entries to factories. Each of the four dust types gets a DustParticle.Provider
 * fixed to its matching DustType, and the spark type gets SparkParticle.Provider through its
 * constructor reference.
 */
package com.velnonex.client;

import com.velnonex.client.particle.DustParticle;
import com.velnonex.client.particle.SparkParticle;
import com.velnonex.registry.ParticleRegistry;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Client-side setup for particle providers.
 * Registers particle sprite sets and their providers.
 */
@Mod.EventBusSubscriber(modid = "velnonex", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class ClientSetup {
    private ClientSetup() {
        // Utility class
    }

    /**
     * Each lambda receives the sprite set the event builds for that particle type, so every
     * Provider renders only its own type's sprites; pairing a registry entry with the wrong
     * DustType here would still register without complaint.
     */
    @SubscribeEvent
    public static void onRegisterParticles(RegisterParticleProvidersEvent event) {
        // Register individual dust particle types
        event.registerSpriteSet(ParticleRegistry.DUST_DIRT.get(), 
            spriteSet -> new DustParticle.Provider(spriteSet, com.velnonex.util.DustType.DIRT));
        event.registerSpriteSet(ParticleRegistry.DUST_SAND.get(), 
            spriteSet -> new DustParticle.Provider(spriteSet, com.velnonex.util.DustType.SAND));
        event.registerSpriteSet(ParticleRegistry.DUST_STONE.get(), 
            spriteSet -> new DustParticle.Provider(spriteSet, com.velnonex.util.DustType.STONE));
        event.registerSpriteSet(ParticleRegistry.DUST_METAL.get(), 
            spriteSet -> new DustParticle.Provider(spriteSet, com.velnonex.util.DustType.METAL));
        // Register spark particle for metal impacts
        event.registerSpriteSet(ParticleRegistry.SPARK.get(), SparkParticle.Provider::new);
    }
}
