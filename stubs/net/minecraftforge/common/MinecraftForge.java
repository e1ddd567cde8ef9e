/*
 * Handlers run in registration order, without Forge's priorities, and a handler's exception is
 * rethrown, skipping the rest.
 */
package net.minecraftforge.common;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Stand-in for Forge's event bus: a registered class's static @SubscribeEvent methods get each
 * posted event of their parameter's type.
 */
public final class MinecraftForge {
    public static final EventBus EVENT_BUS = new EventBus();

    private MinecraftForge() {
    }

    public static final class EventBus {
        private final List<Method> handlers = new ArrayList<>();

        public void register(Class<?> target) {
            for (Method method : target.getDeclaredMethods()) {
                if (method.isAnnotationPresent(SubscribeEvent.class) && Modifier.isStatic(method.getModifiers())) {
                    method.setAccessible(true);
                    this.handlers.add(method);
                }
            }
        }

        public void post(Object event) {
            for (Method handler : this.handlers) {
                if (handler.getParameterTypes()[0].isInstance(event)) {
                    try {
                        handler.invoke(null, event);
                    } catch (InvocationTargetException exception) {
                        throw new RuntimeException(exception.getCause());
                    } catch (IllegalAccessException exception) {
                        throw new IllegalStateException(exception);
                    }
                }
            }
        }
    }
}
