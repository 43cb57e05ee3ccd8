// Stand-in for the game (Minecraft 1.20.1): SpriteSet, whose sprites are texture ids.
package net.minecraft.client.particle;

import net.minecraft.resources.ResourceLocation;

/** The sprites of a particle type, picked by age. */
public interface SpriteSet {

    ResourceLocation get(int age, int lifetime);
}
