/* Stand-in for Firebase's event handler interface, which is not served here: only the member the app calls. */
package com.google.firebase.a;

public interface b<T> {
    /** Handles an event. */
    void a(a<T> event);
}
