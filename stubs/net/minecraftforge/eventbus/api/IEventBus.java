// Stand-in for Forge.
package net.minecraftforge.eventbus.api;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class IEventBus {
    private final Map<Object, List<Method>> listeners = new LinkedHashMap<>();

    public void register(Object target) {
        boolean isClass = target instanceof Class;
        List<Method> methods = new ArrayList<>();
        for (Method m : (isClass ? (Class<?>) target : target.getClass()).getMethods()) {
            if (m.isAnnotationPresent(SubscribeEvent.class) && m.getParameterCount() == 1
                    && Modifier.isStatic(m.getModifiers()) == isClass) {
                methods.add(m);
            }
        }
        listeners.putIfAbsent(target, methods);
    }

    public void post(Object event) {
        // Listeners run in registration order, with no priorities or cancellation, both of which
        // Forge's bus supports.
        for (Map.Entry<Object, List<Method>> e : listeners.entrySet()) {
            for (Method m : e.getValue()) {
                if (!m.getParameterTypes()[0].isInstance(event)) continue;
                try {
                    m.invoke(e.getKey() instanceof Class ? null : e.getKey(), event);
                } catch (IllegalAccessException | InvocationTargetException ex) {
                    throw new RuntimeException(ex.getCause() != null ? ex.getCause() : ex);
                }
            }
        }
    }
}
