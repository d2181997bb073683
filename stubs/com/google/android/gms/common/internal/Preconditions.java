/* Stand-in for Google Play services' Preconditions, which is not served here: only the member the app calls. */
package com.google.android.gms.common.internal;

public final class Preconditions {
    private Preconditions() {
    }

    /** Throws NullPointerException on null; otherwise returns the value. */
    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException("null reference");
        }
        return reference;
    }
}
