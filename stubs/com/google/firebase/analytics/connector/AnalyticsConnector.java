/* Stand-in for Firebase's AnalyticsConnector interface, which is not served here: only the members the app calls. */
package com.google.firebase.analytics.connector;

import android.os.Bundle;

public interface AnalyticsConnector {
    void logEvent(String origin, String name, Bundle params);

    void setUserProperty(String origin, String key, Object value);
}
