// Stand-in for the game (Minecraft 1.20.1): Property.
package net.minecraft.world.level.block.state.properties;

import java.util.Collection;

/** A named property of a block state and its possible values. */
public abstract class Property<T extends Comparable<T>> {
    private final String name;

    protected Property(String name) {
        this.name = name;
    }

    public abstract Collection<T> getPossibleValues();

    @Override
    public String toString() {
        return name;
    }
}
