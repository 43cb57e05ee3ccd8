// Stand-in for Forge 47: RegisterEvent.
package net.minecraftforge.registries;

import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.Event;

/** Posted on each mod bus once per registry, for mods to fill it. */
public class RegisterEvent extends Event {
    private final IForgeRegistry<?> registry;

    public RegisterEvent(IForgeRegistry<?> registry) {
        this.registry = registry;
    }

    public ResourceKey<? extends Registry<?>> getRegistryKey() {
        return registry.getRegistryKey();
    }

    /** Registers the supplied thing when this event is for the given registry; returns it, or null. */
    @SuppressWarnings("unchecked")
    public <T> T register(ResourceKey<? extends Registry<T>> key, ResourceLocation id, Supplier<T> supplier) {
        if (!key.equals(getRegistryKey())) {
            return null;
        }
        T value = supplier.get();
        ((IForgeRegistry<T>) registry).register(id, value);
        return value;
    }
}
