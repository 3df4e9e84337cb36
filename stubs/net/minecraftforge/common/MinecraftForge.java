// Stand-in for Forge's MinecraftForge and its event bus.
package net.minecraftforge.common;

import java.lang.reflect.Method;
import java.util.*;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class MinecraftForge {

    public static final MinecraftForge EVENT_BUS = new MinecraftForge();
    private final List<Object> listeners = new Vector<>();

    public void register(Object listener) { listeners.add(listener); }

    /**
     * Accepts any object, while Forge's bus posts only Event subclasses.
     */
    public void post(Object event) throws ReflectiveOperationException {
        for (Object listener : listeners.toArray()) {
            for (Method method : listener.getClass().getMethods()) {
                if (method.isAnnotationPresent(SubscribeEvent.class)
                        && method.getParameterTypes()[0].isInstance(event)) {
                    method.invoke(listener, event);
                }
            }
        }
    }
}
