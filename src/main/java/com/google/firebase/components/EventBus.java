/*
 * Routes events to handlers registered for the exact event class, running each handler on its own
 * Executor. Until enablePublishingAndFlushPending is called, publish only appends to a queue. That
 * call swaps the queue out under the lock and replays it through publish; after that, events go
 * straight to handlers. Lookup uses event.getType() as the key, so a handler registered for a
 * supertype receives nothing.
 */
package com.google.firebase.components;

import com.google.android.gms.common.internal.Preconditions;
import com.google.firebase.events.Event;
import com.google.firebase.events.EventHandler;
import com.google.firebase.events.Publisher;
import com.google.firebase.events.Subscriber;

import java.util.ArrayDeque;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

/** An event bus. */
class EventBus implements Subscriber, Publisher {
    private final Map<Class<?>, ConcurrentHashMap<EventHandler<Object>, Executor>> subscribers = new HashMap();
    private final Executor executor;
    /**
     * Non-null means events are still being buffered; null means they are delivered immediately.
     * Once cleared, it is never restored.
     */
    private Queue<Event<?>> pendingEvents = new ArrayDeque();

    EventBus(Executor executor) {
        this.executor = executor;
    }

    @Override
    @SuppressWarnings("unchecked")
    public synchronized <T> void subscribe(Class<T> type, Executor executor, EventHandler<? super T> handler) {
        Preconditions.checkNotNull(type);
        Preconditions.checkNotNull(handler);
        Preconditions.checkNotNull(executor);
        // The inner map pairs each handler with its executor, so subscribing the same handler
        // twice for one type keeps only the latest executor.
        subscribers.computeIfAbsent(type, key -> new ConcurrentHashMap<>())
                .put((EventHandler<Object>) handler, executor);
    }

    @Override
    public <T> void subscribe(Class<T> type, EventHandler<? super T> handler) {
        subscribe(type, executor, handler);
    }

    /** Dispatches all the pending events and stops queuing new ones. */
    final void enablePublishingAndFlushPending() {
        Queue<Event<?>> localPendingBuffer;
        // The queue is detached under the lock but replayed outside it, so executors run without
        // the bus lock held. Setting the field to null first makes the replayed publish calls
        // dispatch instead of queuing the events again.
        synchronized (this) {
            if (pendingEvents != null) {
                localPendingBuffer = pendingEvents;
                pendingEvents = null;
            } else {
                localPendingBuffer = null;
            }
        }

        if (localPendingBuffer != null) {
            for (Event<?> event : localPendingBuffer) {
                publish(event);
            }
        }
    }

    @Override
    public void publish(final Event<?> event) {
        Preconditions.checkNotNull(event);

        synchronized (this) {
            if (pendingEvents != null) {
                pendingEvents.add(event);
                return;
            }
        }

        // This is the live entry view of a ConcurrentHashMap. Iterating it outside the lock
        // therefore tolerates concurrent subscribe calls without ConcurrentModificationException.
        for (final Map.Entry<EventHandler<Object>, Executor> entry :
                getSubscribers(event)) {
            entry.getValue().execute(() -> ((EventHandler) entry.getKey()).handle(event));
        }
    }

    private synchronized Set<Map.Entry<EventHandler<Object>, Executor>> getSubscribers(Event<?> event) {
        Map<EventHandler<Object>, Executor> handlers = subscribers.get(event.getType());

        return handlers == null ? Collections.emptySet() : handlers.entrySet();
    }

}
