// Stand-in for Forge 47: ForgeRegistries.
package net.minecraftforge.registries;

import java.util.List;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.block.Block;

/** The registries the mod uses. */
public final class ForgeRegistries {
    /**
     * This stub has just three registries, unlike Forge's ForgeRegistries, which also holds items
     * and many more.
     */
    public static final IForgeRegistry<Block> BLOCKS = new ForgeRegistry<>(Registries.f_256747_);
    public static final IForgeRegistry<ParticleType<?>> PARTICLE_TYPES =
            new ForgeRegistry<>(ResourceKey.createRegistryKey(new ResourceLocation("particle_type")));
    public static final IForgeRegistry<EntityType<?>> ENTITY_TYPES =
            new ForgeRegistry<>(ResourceKey.createRegistryKey(new ResourceLocation("entity_type")));
    /** Every registry, for the loader's registry events. */
    public static final List<IForgeRegistry<?>> ALL = List.of(BLOCKS, PARTICLE_TYPES, ENTITY_TYPES);

    private ForgeRegistries() {
    }
}
