/*
 * Checks that the analytics connector passes on events and user properties and drops those with an
 * empty origin or name. What reached AppMeasurement is read back from its log tag. setUp clears
 * the private static instance by reflection, so each test starts from a fresh connector.
 */
package com.google.firebase.analytics.connector;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsConnectorImplTest {
    private AnalyticsConnector connector;

    /** The instance is static: each test starts without one. */
    @Before
    public void setUp() throws Exception {
        // Without this reset, getInstance would return a connector from an earlier test.
        Field instance = AnalyticsConnectorImpl.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        connector = AnalyticsConnectorImpl.getInstance(RuntimeEnvironment.getApplication());
    }

    /** What AppMeasurement wrote to the log. */
    private static List<String> logged() {
        List<String> out = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AppMeasurement")) {
            out.add(item.msg);
        }
        return out;
    }

    @Test
    public void logEventPassesAcceptedAndDropsRefused() {
        Bundle params = new Bundle();
        params.putInt("count", 3);
        connector.logEvent("app", "save", params);
        // A null params bundle is logged as an empty Bundle.
        connector.logEvent("app", "open", null);
        // An empty origin is refused, so nothing is logged for this call.
        connector.logEvent("", "open", null);
        assertEquals(List.of("event origin=app name=save params=Bundle[{count=3}]",
                "event origin=app name=open params=Bundle[{}]"), logged());
    }

    @Test
    public void setUserPropertyPassesAcceptedAndDropsRefused() {
        connector.setUserProperty("app", "theme", 2);
        // An empty property name is refused and leaves no log line.
        connector.setUserProperty("app", "", 2);
        assertEquals(List.of("user property origin=app name=theme value=2"), logged());
    }
}
