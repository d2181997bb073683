/* Stand-in for Google Mobile Ads (AdMob), which is not served here: it never delivers an ad. */
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context, String applicationId) {
    }
}
