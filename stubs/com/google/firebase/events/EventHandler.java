/* Stand-in for Firebase's event handler interface, which is not served here: only the member the app calls. */
package com.google.firebase.events;

public interface EventHandler<T> {
    void handle(Event<T> event);
}
