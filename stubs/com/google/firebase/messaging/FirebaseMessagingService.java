/* Stand-in for Firebase Cloud Messaging, which is not served here: a started service delivers each message. */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import java.util.HashMap;
import java.util.Map;

/**
 * Each Intent that starts the service is one message: the extra "from" is its sender,
 * "gcm.notification.title" and "gcm.notification.body" make its notification (none when both are
 * missing), and every other extra is its data.
 */
public class FirebaseMessagingService extends Service {
    private static final String TITLE = "gcm.notification.title";
    private static final String BODY = "gcm.notification.body";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Bundle extras = intent.getExtras() == null ? new Bundle() : intent.getExtras();
        Map<String, String> data = new HashMap<>();
        for (String key : extras.keySet()) {
            if (!key.equals("from") && !key.equals(TITLE) && !key.equals(BODY)) {
                data.put(key, String.valueOf(extras.get(key)));
            }
        }
        RemoteMessage.Notification notification = null;
        if (extras.containsKey(TITLE) || extras.containsKey(BODY)) {
            notification = new RemoteMessage.Notification(extras.getString(TITLE), extras.getString(BODY));
        }
        onMessageReceived(new RemoteMessage(extras.getString("from"), data, notification));
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
