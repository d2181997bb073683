/* Stand-in for Firebase's event subscriber interface, which is not served here: only the members the app implements. */
package com.google.firebase.a;

import java.util.concurrent.Executor;

public interface c {
    /** Subscribes a handler to the events of a type; it runs on the given executor. */
    <T> void a(Class<T> type, Executor executor, b<? super T> handler);

    /** Subscribes a handler to the events of a type; it runs on the subscriber's own executor. */
    <T> void a(Class<T> type, b<? super T> handler);
}
