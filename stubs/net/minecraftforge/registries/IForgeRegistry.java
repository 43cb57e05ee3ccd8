// Stand-in for Forge 47: IForgeRegistry.
package net.minecraftforge.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/** Ids mapped to things and back. */
public interface IForgeRegistry<V> {

    ResourceKey<Registry<V>> getRegistryKey();

    void register(ResourceLocation id, V value);

    ResourceLocation getKey(V value);

    V getValue(ResourceLocation id);
}
