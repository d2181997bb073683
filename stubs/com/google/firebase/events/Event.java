/* Stand-in for Firebase's event class, which is not served here: only the member the app calls. */
package com.google.firebase.events;

/** An event; its type is what it reaches its handlers by. */
public final class Event<T> {
    private final Class<T> type;

    public Event(Class<T> type) {
        this.type = type;
    }

    public Class<T> getType() {
        return type;
    }
}
