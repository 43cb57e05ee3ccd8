// Stand-in for Forge 47: TickEvent.
package net.minecraftforge.event;

import net.minecraftforge.eventbus.api.Event;

/** Posted at the start and end of a tick. */
public class TickEvent extends Event {
    public final Phase phase;

    protected TickEvent(Phase phase) {
        this.phase = phase;
    }

    /** Start or end of the tick. */
    public enum Phase {
        START, END
    }

    /** A client tick. */
    public static class ClientTickEvent extends TickEvent {

        public ClientTickEvent(Phase phase) {
            super(phase);
        }
    }
}
