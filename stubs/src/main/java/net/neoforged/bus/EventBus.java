// Stand-in for NeoForge's event bus: listeners by event type (supertypes included), priorities and cancellation.
package net.neoforged.bus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.ICancellableEvent;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;

public class EventBus implements IEventBus {
    /** untyped: a Consumer-only listener; events of other types fail its cast and are skipped. */
    private record Listener(Class<?> type, EventPriority priority, boolean receiveCanceled, boolean untyped, Consumer<Event> consumer) {
    }

    private final List<Listener> listeners = new ArrayList<>();
    private final Map<Class<?>, List<Listener>> byType = new ConcurrentHashMap<>();

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(EventPriority priority, Consumer<T> listener) {
        // Listens to every event type: NeoForge resolves the type from the lambda when it is
        // added, while here deliverUntyped drops events of other types at post time.
        add(new Listener(Event.class, priority, false, true, (Consumer<Event>) listener));
    }

    @Override
    public <T extends Event> void addListener(EventPriority priority, boolean receiveCanceled, Class<T> eventType, Consumer<T> listener) {
        add(new Listener(eventType, priority, receiveCanceled, false, e -> listener.accept(eventType.cast(e))));
    }

    private synchronized void add(Listener listener) {
        listeners.add(listener);
        byType.clear();
    }

    @Override
    public void register(Object target) {
        boolean isStatic = target instanceof Class<?>;
        Class<?> cls = isStatic ? (Class<?>) target : target.getClass();
        for (Method m : cls.getDeclaredMethods()) {
            SubscribeEvent sub = m.getAnnotation(SubscribeEvent.class);
            if (sub == null || Modifier.isStatic(m.getModifiers()) != isStatic)
                continue;
            addListener(sub.priority(), sub.receiveCanceled(), eventType(m), invoker(m, isStatic ? null : target));
        }
    }

    /** The event type a @SubscribeEvent method takes: its single parameter, which must be an Event. */
    @SuppressWarnings("unchecked")
    public static Class<Event> eventType(Method m) {
        if (m.getParameterCount() != 1 || !Event.class.isAssignableFrom(m.getParameterTypes()[0]))
            throw new IllegalArgumentException("@SubscribeEvent method " + m + " must take one Event argument");
        return (Class<Event>) m.getParameterTypes()[0];
    }

    public static Consumer<Event> invoker(Method m, Object target) {
        m.setAccessible(true);
        return e -> {
            try {
                m.invoke(target, e);
            } catch (InvocationTargetException ex) {
                if (ex.getCause() instanceof RuntimeException r) throw r;
                if (ex.getCause() instanceof Error err) throw err;
                throw new RuntimeException(ex.getCause());
            } catch (IllegalAccessException ex) {
                throw new IllegalStateException(ex);
            }
        };
    }

    @Override
    public <T extends Event> T post(T event) {
        for (Listener l : listenersFor(event.getClass())) {
            if (!l.receiveCanceled && event instanceof ICancellableEvent c && c.isCanceled())
                continue;
            if (l.untyped)
                deliverUntyped(l.consumer, event);
            else
                l.consumer.accept(event);
        }
        return event;
    }

    private static void deliverUntyped(Consumer<Event> consumer, Event event) {
        try {
            consumer.accept(event);
        } catch (ClassCastException e) {
            // A cast failing in the lambda's own bridge (its frame is hidden, so the top frame is
            // this method) means the listener takes another event type.
            StackTraceElement[] st = e.getStackTrace();
            if (st.length > 0 && !(st[0].getClassName().equals(EventBus.class.getName()) && st[0].getMethodName().equals("deliverUntyped")))
                throw e;
        }
    }

    private List<Listener> listenersFor(Class<?> eventType) {
        List<Listener> found = byType.get(eventType);
        if (found == null) {
            synchronized (this) {
                found = listeners.stream().filter(l -> l.type.isAssignableFrom(eventType))
                        .sorted(Comparator.comparing(Listener::priority)).toList();
            }
            byType.put(eventType, found);
        }
        return found;
    }
}
