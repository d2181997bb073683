/*
 * Receives Firebase instance ID token refreshes, reads the current token and hands it to
 * sendRegistrationToServer.
 */
package com.evnonex.creativecollage.fcm;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

    private static final String TAG = "MyFirebaseIIDService";

    @Override
    public void onTokenRefresh() {
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        // Only the event is logged, not the token value itself.
        Log.d(TAG, "Refreshed token received");
        sendRegistrationToServer(refreshedToken);
    }
    private void sendRegistrationToServer(String token) {

    }
}
