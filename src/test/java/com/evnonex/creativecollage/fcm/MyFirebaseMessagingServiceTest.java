/*
 * Starts the messaging service with an intent whose extras are the message keys, then reads back
 * the notification it posts. The gcm.notification keys set title and body, and the
 * app_package_name and app_banner_url extras ride on the content intent that opens
 * CrossPromoMainActivity. One test sends two messages in a row to check that the second tap
 * carries the new extras. The other checks that a data-only message posts nothing and that a
 * missing package key leaves both extras null.
 */
package com.evnonex.creativecollage.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.evnonex.creativecollage.CrossPromoMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Messages are delivered as the stand-in host does: the service is started with the message as extras. */
@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    /**
     * Each call builds and starts a new service; the notification manager belongs to the
     * application, so it also holds what earlier calls posted.
     */
    private static NotificationManager deliver(Intent message) {
        Robolectric.buildService(MyFirebaseMessagingService.class, message).create().startCommand(0, 1);
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void notificationTapCarriesThePromotionToTheLauncher() {
        // getNotification(0) reads the notification posted with id 0 and no tag.
        Notification notification = shadowOf(deliver(new Intent()
                .putExtra("gcm.notification.title", "New app")
                .putExtra("gcm.notification.body", "Try it")
                .putExtra("app_package_name", "com.example.photoframes")
                .putExtra("app_banner_url", "http://crosspromo.example/icons/photo_frames.png"))).getNotification(0);
        assertEquals("New app", shadowOf(notification).getContentTitle());
        assertEquals("Try it", shadowOf(notification).getContentText());

        // The pending intent's saved intent shows which activity a tap opens and which extras it
        // carries.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(CrossPromoMainActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("com.example.photoframes", tap.getStringExtra("app_package_name"));
        assertEquals("http://crosspromo.example/icons/photo_frames.png", tap.getStringExtra("app_banner_url"));

        // A second message before the first is tapped: the tap carries the new promotion.
        notification = shadowOf(deliver(new Intent()
                .putExtra("gcm.notification.title", "Another app")
                .putExtra("app_package_name", "com.example.blureditor")
                .putExtra("app_banner_url", "http://crosspromo.example/icons/blur_editor.png"))).getNotification(0);
        // The second post reuses id 0, and its tap now carries the second message's extras, not
        // the first's.
        tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals("com.example.blureditor", tap.getStringExtra("app_package_name"));
        assertEquals("http://crosspromo.example/icons/blur_editor.png", tap.getStringExtra("app_banner_url"));
    }

    @Test
    public void dataOnlyPostsNothingAndWithoutPackageKeyNoPackage() {
        Intent data = new Intent().putExtra("app_package_name", "com.example.photoframes");
        // Only app_package_name and no gcm.notification keys: no notification is posted.
        assertEquals(0, shadowOf(deliver(data)).getAllNotifications().size());

        Notification notification = shadowOf(deliver(new Intent()
                .putExtra("gcm.notification.title", "New app")
                .putExtra("app_banner_url", "http://crosspromo.example/icons/photo_frames.png"))).getNotification(0);
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        // With no package key, the banner extra is null too, although the message had a banner
        // URL.
        assertNull(tap.getStringExtra("app_package_name"));
        assertNull(tap.getStringExtra("app_banner_url"));
    }
}
