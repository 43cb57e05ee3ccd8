// Stand-in for Forge 47: EventPriority.
package net.minecraftforge.eventbus.api;

/** The order listeners are called in, highest first. */
public enum EventPriority {
    HIGHEST, HIGH, NORMAL, LOW, LOWEST
}
