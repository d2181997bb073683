package com.google.firebase.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.google.firebase.a.a;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class nTest {
    @Test
    public void holdsEventsUntilStartedThenHandsThemToEachSubscribersExecutor() {
        List<Runnable> queued = new ArrayList<>();
        List<Runnable> onDefault = new ArrayList<>();
        n bus = new n(onDefault::add);
        List<a<?>> handled = new ArrayList<>();
        List<a<?>> handledNumbers = new ArrayList<>();
        bus.a(String.class, queued::add, handled::add);
        bus.a(String.class, queued::add, handled::add);
        bus.a(Integer.class, handledNumbers::add);

        assertThrows(NullPointerException.class, () -> bus.a(null));
        a<String> early = new a<>(String.class);
        a<Integer> number = new a<>(Integer.class);
        bus.a(early);
        bus.a(number);
        assertEquals(0, queued.size() + onDefault.size());
        bus.a();
        assertEquals(2, queued.size());
        assertEquals(1, onDefault.size());
        a<String> late = new a<>(String.class);
        bus.a(late);
        assertEquals(4, queued.size());
        queued.forEach(Runnable::run);
        onDefault.forEach(Runnable::run);
        assertEquals(List.of(early, early, late, late), handled);
        assertEquals(List.of(number), handledNumbers);
    }
}
