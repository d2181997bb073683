package com.google.firebase.components;

import com.google.android.gms.common.internal.Preconditions;

import java.util.ArrayDeque;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

/** An event bus. */
class n implements com.google.firebase.a.c, com.google.firebase.a.d {
    /**
     * The outer HashMap is only read under the monitor of this object. Each per-type inner map is
     * concurrent, so its entry set can be iterated after the lock is released.
     */
    private final Map<Class<?>, ConcurrentHashMap<com.google.firebase.a.b<Object>, Executor>> subscribers = new HashMap();
    private final Executor executor;
    /**
     * Non-null means events are still being buffered; null means they are delivered immediately.
     * The shown code never restores it once cleared.
     */
    private Queue<com.google.firebase.a.a<?>> pendingEvents = new ArrayDeque();

    n(Executor executor) {
        this.executor = executor;
    }

    @Override
    @SuppressWarnings("unchecked")
    public synchronized <T> void a(Class<T> type, Executor executor, com.google.firebase.a.b<? super T> handler) {
        Preconditions.checkNotNull(type);
        Preconditions.checkNotNull(handler);
        Preconditions.checkNotNull(executor);
        subscribers.computeIfAbsent(type, key -> new ConcurrentHashMap<>())
                .put((com.google.firebase.a.b<Object>) handler, executor);
    }

    @Override
    public <T> void a(Class<T> type, com.google.firebase.a.b<? super T> handler) {
        a(type, executor, handler);
    }

    /** Dispatches all the pending events and stops queuing new ones. */
    final void a() {
        Queue<com.google.firebase.a.a<?>> localPendingBuffer;
        // Swap the queue out under the lock and replay it outside, so executors are never invoked
        // while holding the monitor. A second call finds null and does nothing.
        synchronized (this) {
            if (pendingEvents != null) {
                localPendingBuffer = pendingEvents;
                pendingEvents = null;
            } else {
                localPendingBuffer = null;
            }
        }

        if (localPendingBuffer != null) {
            for (com.google.firebase.a.a<?> event : localPendingBuffer) {
                a(event);
            }
        }
    }

    @Override
    public void a(final com.google.firebase.a.a<?> event) {
        Preconditions.checkNotNull(event);

        // Tested under the same lock as the swap, so an event is either queued before the swap and
        // replayed, or delivered directly, and never lost.
        synchronized (this) {
            if (pendingEvents != null) {
                pendingEvents.add(event);
                return;
            }
        }

        for (final Map.Entry<com.google.firebase.a.b<Object>, Executor> entry :
                getSubscribers(event)) {
            // Each handler runs on the executor stored with it. With no subscribers for the event,
            // nothing happens.
            entry.getValue().execute(() -> ((com.google.firebase.a.b) entry.getKey()).a(event));
        }
    }

    private synchronized Set<Map.Entry<com.google.firebase.a.b<Object>, Executor>> getSubscribers(com.google.firebase.a.a<?> event) {
        Map<com.google.firebase.a.b<Object>, Executor> handlers = subscribers.get(event.a());

        return handlers == null ? Collections.emptySet() : handlers.entrySet();
    }

}
