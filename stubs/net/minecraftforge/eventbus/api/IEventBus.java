// Stand-in for Forge 47: IEventBus.
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

/** Where events are posted and listened for. */
public interface IEventBus {

    /** A class: its static @SubscribeEvent methods; an object: its instance ones. */
    void register(Object target);

    /** A listener whose event type is read from the consumer's type argument. */
    <T extends Event> void addListener(Consumer<T> consumer);

    <T extends Event> void addListener(EventPriority priority, boolean receiveCancelled, Class<T> eventType, Consumer<T> consumer);

    /** Calls the listeners of the event's class and its superclasses, highest priority first. */
    void post(Event event);
}
