/*
 * Turns incoming Firebase Cloud Messaging messages into a status-bar notification that opens
 * CrossPromoMainActivity. The data payload supplies a package name and banner URL, both read only
 * when the package key is present, and the notification payload supplies the title and body. A
 * message with no notification payload is logged and then dropped. sendNotification passes the two
 * data values on as intent extras, builds the notification, creates the channel on Android O and
 * later, and posts it under a fixed id.
 */
package com.evnonex.creativecollage.fcm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.evnonex.creativecollage.CrossPromoMainActivity;
import com.evnonex.creativecollage.R;
import com.evnonex.creativecollage.util.AdUtils;

import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "AbsWorkoutFCM";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d(TAG, "From: " + remoteMessage.getFrom());

        // These empty defaults are never shown: the method returns before using them when there is
        // no notification payload, and otherwise overwrites them.
        String notification_message="";
        String notification_title="";

        // Both stay null when the data lacks the package key, and the activity then receives null
        // extras.
        String package_name=null;
        String banner_url=null;

        if (remoteMessage.getData().size() > 0) {
            Log.d(TAG, "Message data payload: " + remoteMessage.getData());

            Map<String, String> data = remoteMessage.getData();

            if(data.containsKey(AdUtils.APP_PACKAGE_NAME))
            {
                package_name=data.get(AdUtils.APP_PACKAGE_NAME);
                // The banner URL is read only alongside the package name; if the data has the
                // package key but no banner key, get returns null.
                banner_url=data.get(AdUtils.APP_BANNER_URL);
            }

        }

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());

        }

        // Data-only messages carry no title or body to show.
        if (remoteMessage.getNotification() == null) {
            return;
        }

        notification_message=remoteMessage.getNotification().getBody();
        notification_title=remoteMessage.getNotification().getTitle();

        // A message carrying both payloads passes its data values and its notification text
        // together.
        sendNotification(package_name,banner_url,notification_message,notification_title);
    }

    private void sendNotification(String package_name,String banner_url,String notification_message,String notification_title) {

        Intent intent = new Intent(this, CrossPromoMainActivity.class);
        intent.putExtra(AdUtils.APP_PACKAGE_NAME,package_name);
        intent.putExtra(AdUtils.APP_BANNER_URL,banner_url);
        // If CrossPromoMainActivity is already in the task, the activities above it are finished
        // instead of another copy being stacked on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 and FLAG_ONE_SHOT mean the intent works once; FLAG_UPDATE_CURRENT puts a
        // later notification's extras in the same slot.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

        // The builder and the channel created below use this same id; on Android O and later a
        // notification whose channel does not exist is not shown.
        String channelId = getString(R.string.default_notification_channel_id);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, channelId)
                        .setSmallIcon(R.drawable.icon_notification)
                        .setContentTitle(notification_title)
                        .setContentText(notification_message)
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists leaves the user's settings for it unchanged,
            // so repeating this on every message does not reset them.
            NotificationChannel channel = new NotificationChannel(channelId,
                    "Channel human readable title",
                    NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }

        // The fixed id 0 makes each new notification replace the one posted before it instead of
        // adding another.
        notificationManager.notify(0 , notificationBuilder.build());
    }
}
