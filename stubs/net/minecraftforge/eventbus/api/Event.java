// Stand-in for Forge 47: Event.
package net.minecraftforge.eventbus.api;

/** Something posted on an event bus. */
public class Event {
}
