/* Stand-in for Firebase's AppMeasurement (analytics), which is not served here: it logs what it gets. */
package com.google.android.gms.measurement;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

/** Sends nothing anywhere; each event or user property is written to the log with its origin, name and values. */
public final class AppMeasurement {
    private static final String TAG = "AppMeasurement";
    private static AppMeasurement instance;

    private AppMeasurement() {
    }

    public static synchronized AppMeasurement getInstance(Context context) {
        if (instance == null) {
            instance = new AppMeasurement();
        }
        return instance;
    }

    public void logEventInternal(String origin, String name, Bundle params) {
        Log.i(TAG, "event origin=" + origin + " name=" + name + " params=" + params);
    }

    public void setUserPropertyInternal(String origin, String name, Object value) {
        Log.i(TAG, "user property origin=" + origin + " name=" + name + " value=" + value);
    }
}
