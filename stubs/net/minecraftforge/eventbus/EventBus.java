// Stand-in for Forge 47: EventBus.
package net.minecraftforge.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import net.jodah.typetools.TypeResolver;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/** An event bus. */
public class EventBus implements IEventBus {
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    @Override
    public void register(Object target) {
        boolean isClass = target instanceof Class<?>;
        for (Method method : (isClass ? (Class<?>) target : target.getClass()).getMethods()) {
            SubscribeEvent subscribe = method.getAnnotation(SubscribeEvent.class);
            if (subscribe != null && isClass == Modifier.isStatic(method.getModifiers())) {
                Object instance = isClass ? null : target;
                listeners.add(new Listener(method.getParameterTypes()[0], subscribe.priority(), event -> invoke(method, instance, event)));
            }
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(Consumer<T> consumer) {
        Class<T> eventType = (Class<T>) TypeResolver.resolveRawArgument(Consumer.class, consumer.getClass());
        if ((Class<?>) eventType == TypeResolver.Unknown.class) {
            throw new IllegalStateException("Cannot resolve the event type of " + consumer);
        }
        addListener(EventPriority.NORMAL, false, eventType, consumer);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(EventPriority priority, boolean receiveCancelled, Class<T> eventType, Consumer<T> consumer) {
        // The receiveCancelled argument is ignored, and post never checks for cancellation, so
        // every matching listener runs, unlike Forge, which skips listeners that did not ask for
        // cancelled events.
        listeners.add(new Listener(eventType, priority, (Consumer<Event>) consumer));
    }

    @Override
    public void post(Event event) {
        listeners.stream()
                .filter(listener -> listener.eventType().isInstance(event))
                .sorted(Comparator.comparing(Listener::priority))
                .forEach(listener -> listener.handler().accept(event));
    }

    private static void invoke(Method method, Object instance, Event event) {
        try {
            method.invoke(instance, event);
        } catch (InvocationTargetException e) {
            throw e.getCause() instanceof RuntimeException cause ? cause : new IllegalStateException(e.getCause());
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private record Listener(Class<?> eventType, EventPriority priority, Consumer<Event> handler) {
    }
}
