/* Stand-in for Firebase's analytics connector checks, which are not served here. Null counts as empty.
 * a(origin) accepts a non-empty origin; a(name, params) a non-empty name with a bundle;
 * a(origin, name, params) a bundle whose keys are all non-empty; a(origin, key) a non-empty origin and key. */
package com.google.firebase.analytics.connector.internal;

import android.os.Bundle;
import android.text.TextUtils;

public final class b {
    private b() {
    }

    public static boolean a(String origin) {
        return !TextUtils.isEmpty(origin);
    }

    public static boolean a(String name, Bundle params) {
        return !TextUtils.isEmpty(name) && params != null;
    }

    public static boolean a(String origin, String name, Bundle params) {
        for (String key : params.keySet()) {
            if (TextUtils.isEmpty(key)) {
                return false;
            }
        }
        return true;
    }

    public static boolean a(String origin, String key) {
        return !TextUtils.isEmpty(origin) && !TextUtils.isEmpty(key);
    }
}
