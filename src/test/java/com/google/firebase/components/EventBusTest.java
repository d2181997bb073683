/*
 * Checks that EventBus holds events published before enablePublishingAndFlushPending, then hands
 * each event to every subscriber of its type through that subscriber's executor. The executors
 * here only collect runnables, so the test counts them first and runs them afterwards to see which
 * handler got which event.
 */
package com.google.firebase.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.google.firebase.events.Event;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class EventBusTest {
    @Test
    public void holdsEventsUntilStartedThenHandsThemToEachSubscribersExecutor() {
        List<Runnable> queued = new ArrayList<>();
        List<Runnable> onDefault = new ArrayList<>();
        // The constructor's executor serves subscribers registered without one, such as the
        // Integer handler.
        EventBus bus = new EventBus(onDefault::add);
        List<Event<?>> handled = new ArrayList<>();
        List<Event<?>> handledNumbers = new ArrayList<>();
        bus.subscribe(String.class, queued::add, handled::add);
        // The same handler and executor subscribed twice, so each String event is queued twice.
        bus.subscribe(String.class, queued::add, handled::add);
        bus.subscribe(Integer.class, handledNumbers::add);

        assertThrows(NullPointerException.class, () -> bus.publish(null));
        Event<String> early = new Event<>(String.class);
        Event<Integer> number = new Event<>(Integer.class);
        bus.publish(early);
        bus.publish(number);
        // Before enabling, nothing reaches any executor.
        assertEquals(0, queued.size() + onDefault.size());
        bus.enablePublishingAndFlushPending();
        // The flush gives early to both String subscriptions and number to the default executor.
        assertEquals(2, queued.size());
        assertEquals(1, onDefault.size());
        Event<String> late = new Event<>(String.class);
        bus.publish(late);
        assertEquals(4, queued.size());
        queued.forEach(Runnable::run);
        onDefault.forEach(Runnable::run);
        // Both subscriptions share one handler list, so each event shows up twice, in publishing
        // order.
        assertEquals(List.of(early, early, late, late), handled);
        assertEquals(List.of(number), handledNumbers);
    }
}
