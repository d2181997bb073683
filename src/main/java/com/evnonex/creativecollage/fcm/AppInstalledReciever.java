package com.evnonex.creativecollage.fcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.evnonex.creativecollage.util.AdUtils;

/**
 * Notices the install of the app last promoted through a push message (the package the launcher
 * stores under "appPackageNameFromFCM") and logs it, like the launcher's "clicked" event but
 * named "installed". Other installs are ignored.
 */
public class AppInstalledReciever extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String installed = intent.getData().getSchemeSpecificPart();
        String promoted = context.getSharedPreferences(AdUtils.FCM_CROSS_PROMO_PREF, Context.MODE_PRIVATE)
                .getString("appPackageNameFromFCM", null);
        if (installed.equals(promoted)) {
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, installed);
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "installed");
            bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "image");
            FirebaseAnalytics.getInstance(context).logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
        }
    }
}
