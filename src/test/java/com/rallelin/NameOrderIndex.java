package com.rallelin;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

/**
 * EventBus finds a subscriber's methods by reflection. On a phone they come in name order (the
 * dex order); on this JVM they come in an order that changes from run to run. Each run's default
 * bus (AppRunner) gets this index, so two methods of one subscriber that take the same event are
 * called in the order a phone calls them.
 */
public final class NameOrderIndex implements SubscriberInfoIndex {
    public static EventBus bus() {
        return EventBus.builder().addIndex(new NameOrderIndex()).build();
    }

    /**
     * Called once per subscriber class; it covers only the methods the class itself declares.
     */
    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> type) {
        Method[] declared;
        try {
            declared = type.getDeclaredMethods();
        } catch (LinkageError e) {
            // Returning null leaves the class to EventBus's own reflective lookup.
            return null; // EventBus's own lookup deals with it
        }
        // Name order matches the order on a phone. Overloads with equal names keep their
        // getDeclaredMethods order, because the object sort is stable.
        Arrays.sort(declared, Comparator.comparing(Method::getName));
        List<SubscriberMethodInfo> methods = new ArrayList<>();
        for (Method method : declared) {
            Subscribe subscribe = method.getAnnotation(Subscribe.class);
            // Only public one-argument @Subscribe methods go into the index; any other method is
            // left out here.
            if (subscribe != null && Modifier.isPublic(method.getModifiers()) && method.getParameterTypes().length == 1) {
                methods.add(new SubscriberMethodInfo(method.getName(), method.getParameterTypes()[0],
                        subscribe.threadMode(), subscribe.priority(), subscribe.sticky()));
            }
        }
        // The true makes EventBus also look at superclasses, which come back through this method
        // one class at a time. With no methods the answer is null, as in the catch.
        return methods.isEmpty() ? null : new SimpleSubscriberInfo(type, true, methods.toArray(new SubscriberMethodInfo[0]));
    }
}
