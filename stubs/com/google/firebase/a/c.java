/* Stand-in for Firebase's event subscriber interface, which is not served here: the app calls none of its members. */
package com.google.firebase.a;

public interface c {
}
