// Stand-in for the game (Minecraft 1.20.1): ResourceKey.
package net.minecraft.resources;

import net.minecraft.core.Registry;

/** The id of a thing inside the registry named by {@code registry}. */
public record ResourceKey<T>(ResourceLocation registry, ResourceLocation location) {

    public static <T> ResourceKey<Registry<T>> createRegistryKey(ResourceLocation location) {
        return new ResourceKey<>(new ResourceLocation("root"), location);
    }
}
