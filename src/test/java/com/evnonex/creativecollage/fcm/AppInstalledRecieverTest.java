/*
 * Registers the install receiver for package-added broadcasts and checks that it logs an analytics
 * event only when the added package matches the name stored in the cross-promotion preferences.
 * Two broadcasts go out, one for another package and one for the stored name. Idling the main
 * looper delivers them, and the FirebaseAnalytics log tag then shows exactly one select_content
 * event.
 */
package com.evnonex.creativecollage.fcm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;

import com.evnonex.creativecollage.util.AdUtils;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppInstalledRecieverTest {

    /** Registered as the launcher does, it logs the install of the promoted package only. */
    @Test
    public void logsInstallOfPromotedPackageOnly() {
        Context app = RuntimeEnvironment.getApplication();
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        // Package-added intents carry a package: data URI, so the filter needs that scheme or
        // nothing matches.
        filter.addDataScheme("package");
        app.registerReceiver(new AppInstalledReciever(), filter);
        // The receiver compares each added package with this stored name; commit writes it before
        // the broadcasts are sent.
        app.getSharedPreferences(AdUtils.FCM_CROSS_PROMO_PREF, 0).edit()
                .putString("appPackageNameFromFCM", "com.example.promoted").commit();
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.other")));
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.promoted")));
        // Broadcasts are queued on the main looper; idling it runs onReceive for both.
        shadowOf(Looper.getMainLooper()).idle();

        List<ShadowLog.LogItem> events = ShadowLog.getLogsForTag("FirebaseAnalytics");
        assertEquals(1, events.size());
        assertEquals("select_content content_type=image item_id=com.example.promoted item_name=installed",
                events.get(0).msg);
    }
}
