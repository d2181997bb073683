/* Stand-in for Firebase's event class, which is not served here: only the member the app calls. */
package com.google.firebase.a;

/** An event; a() gives its type, by which it reaches its handlers. */
public final class a<T> {
    private final Class<T> type;

    public a(Class<T> type) {
        this.type = type;
    }

    public Class<T> a() {
        return type;
    }
}
