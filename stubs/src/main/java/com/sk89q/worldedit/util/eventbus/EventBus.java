// Stand-in for WorldEdit's EventBus: only what swpm calls. register() takes an object's @Subscribe
// methods (one parameter each); post() calls those whose parameter type the event is.
package com.sk89q.worldedit.util.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventBus {
    private record Handler(Object target, Method method) {}
    private final List<Handler> handlers = new CopyOnWriteArrayList<>();

    public void register(Object object) {
        for (Method m : object.getClass().getMethods())
            if (m.isAnnotationPresent(Subscribe.class) && m.getParameterCount() == 1) handlers.add(new Handler(object, m));
    }

    public void post(Object event) {
        for (Handler h : handlers) {
            if (!h.method().getParameterTypes()[0].isInstance(event)) continue;
            // Rethrows a handler's exception, unlike WorldEdit's bus, which logs it.
            try {
                h.method().invoke(h.target(), event);
            } catch (InvocationTargetException e) {
                throw e.getCause() instanceof RuntimeException r ? r : new IllegalStateException(e.getCause());
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
