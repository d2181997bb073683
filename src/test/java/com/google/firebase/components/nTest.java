package com.google.firebase.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.google.firebase.a.a;
import com.google.firebase.a.b;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

import org.junit.Test;

public class nTest {
    @Test
    @SuppressWarnings("unchecked")
    public void holdsEventsUntilStartedThenHandsThemToEachSubscribersExecutor() throws Exception {
        n bus = new n(Runnable::run);
        List<a<?>> handled = new ArrayList<>();
        List<Runnable> queued = new ArrayList<>();
        ConcurrentHashMap<b<Object>, Executor> handlers = new ConcurrentHashMap<>();
        handlers.put(handled::add, queued::add);
        handlers.put(handled::add, queued::add);
        Field subscribers = n.class.getDeclaredField("subscribers");
        subscribers.setAccessible(true);
        ((Map<Class<?>, Object>) subscribers.get(bus)).put(String.class, handlers);

        assertThrows(NullPointerException.class, () -> bus.a(null));
        a<String> early = new a<>(String.class);
        a<String> late = new a<>(String.class);
        bus.a(early);
        bus.a(new a<>(Integer.class));
        assertEquals(0, queued.size());
        bus.a();
        assertEquals(2, queued.size());
        bus.a(late);
        assertEquals(4, queued.size());
        queued.forEach(Runnable::run);
        assertEquals(List.of(early, early, late, late), handled);
    }
}
