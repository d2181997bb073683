/*
 * Forwards analytics events and user properties to one process-wide AppMeasurement, which
 * getInstance creates lazily. Before passing a call on, logEvent and setUserProperty each run b's
 * checks. The call reaches AppMeasurement only when every check returns true; otherwise it is
 * dropped with no error.
 */
package com.google.firebase.analytics.connector;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.util.VisibleForTesting;
import com.google.android.gms.measurement.AppMeasurement;
import com.google.firebase.analytics.connector.internal.b;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AnalyticsConnectorImpl implements AnalyticsConnector {
    @VisibleForTesting
    final Map<String, Object> pendingObjects;

    private final AppMeasurement appMeasurement;
    private static volatile AnalyticsConnector instance;

    /**
     * Returns the shared instance, creating it from the app context on first use.
     *
     * @param context firebase app context.
     */
    @KeepForSdk
    public static AnalyticsConnector getInstance(Context context) {
        Preconditions.checkNotNull(context);
        Preconditions.checkNotNull(context.getApplicationContext());
        // Double-checked locking: the unlocked read skips the lock once the instance exists, and
        // volatile makes a reader see a fully built object. The second check under the lock stops
        // two racing threads from both creating one. Contexts passed on later calls are ignored.
        if (instance == null) {
            // synchronize to avoid concurrent creation.
            synchronized (AnalyticsConnector.class) {
                if (instance == null) {
                    instance = new AnalyticsConnectorImpl(AppMeasurement.getInstance(context));
                }
            }
        }
        return instance;
    }

    private AnalyticsConnectorImpl(AppMeasurement appMeasurement) {
        Preconditions.checkNotNull(appMeasurement);
        this.appMeasurement = appMeasurement;
        this.pendingObjects = new ConcurrentHashMap<>();
    }

    @Override
    @KeepForSdk
    public void logEvent(String origin, String name, Bundle param) {
        // A null bundle becomes an empty one, so the checks and the logging call always receive a
        // Bundle.
        if (param == null) {
            param = new Bundle();
        }
        // The && chain short-circuits, so a later check runs only when every earlier one has
        // returned true.
        if (b.a(origin) && b.a(name, param) && b.a(origin, name, param)) {
            appMeasurement.logEventInternal(origin, name, param);
        }
    }

    @Override
    @KeepForSdk
    public void setUserProperty(String origin, String key, Object value) {
        if (b.a(origin) && b.a(origin, key)) {
            appMeasurement.setUserPropertyInternal(origin, key, value);
        }
    }
}
