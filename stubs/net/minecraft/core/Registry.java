// Stand-in for the game (Minecraft 1.20.1): Registry, only as the type that registry keys name.
package net.minecraft.core;

/** A registry of things of type T; the stand-in's registries are Forge's, see ForgeRegistries. */
public interface Registry<T> {
}
