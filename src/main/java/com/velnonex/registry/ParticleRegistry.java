/*
 * Declares five particle types under the "velnonex" namespace through a deferred register: four
 * dust kinds and a spark. They are created only when PARTICLES is registered. getByDustType maps
 * each DustType to its particle type, so calling it before registration completes would fail in
 * RegistryObject.get().
 */
package com.velnonex.registry;

import com.velnonex.util.DustType;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ParticleRegistry {

    public static final DeferredRegister<ParticleType<?>> PARTICLES = DeferredRegister.create(
            ForgeRegistries.PARTICLE_TYPES,
            "velnonex"
    );

    public static final RegistryObject<SimpleParticleType> DUST_DIRT = PARTICLES.register(
            "dust_dirt",
            () -> new SimpleParticleType(false)
    );

    public static final RegistryObject<SimpleParticleType> DUST_SAND = PARTICLES.register(
            "dust_sand",
            () -> new SimpleParticleType(false)
    );

    public static final RegistryObject<SimpleParticleType> DUST_STONE = PARTICLES.register(
            "dust_stone",
            () -> new SimpleParticleType(false)
    );

    public static final RegistryObject<SimpleParticleType> DUST_METAL = PARTICLES.register(
            "dust_metal",
            () -> new SimpleParticleType(false)
    );

    public static final RegistryObject<SimpleParticleType> SPARK = PARTICLES.register(
            "spark",
            () -> new SimpleParticleType(false)
    );

    private ParticleRegistry() {
    }

    /**
     * DIRT and DEFAULT both resolve to the dirt particle.
     */
    public static SimpleParticleType getByDustType(DustType dustType) {
        return switch (dustType) {
            case SAND -> DUST_SAND.get();
            case STONE -> DUST_STONE.get();
            case METAL -> DUST_METAL.get();
            case DIRT -> DUST_DIRT.get();
            default -> DUST_DIRT.get();
        };
    }
}
