/* Stand-in for Firebase's event subscriber interface, which is not served here: only the members the app implements. */
package com.google.firebase.events;

import java.util.concurrent.Executor;

public interface Subscriber {
    /** Subscribes a handler to the events of a type; it runs on the given executor. */
    <T> void subscribe(Class<T> type, Executor executor, EventHandler<? super T> handler);

    /** Subscribes a handler to the events of a type; it runs on the subscriber's own executor. */
    <T> void subscribe(Class<T> type, EventHandler<? super T> handler);
}
