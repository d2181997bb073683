/* Stand-in for Firebase's event publisher interface, which is not served here: only the member the app calls. */
package com.google.firebase.events;

public interface Publisher {
    /** Publishes an event to the handlers of its type. */
    void publish(Event<?> event);
}
