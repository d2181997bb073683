/* Stand-in for the sharekit library's AdMob helper, which is not served here: it never has an ad. */
package com.photo.sharekit;

import android.content.Context;
import android.widget.LinearLayout;

public class AdmobAds {
    public AdmobAds(Context context, String adUnitId) {
    }

    public AdmobAds(Context context, LinearLayout container, String adUnitId) {
    }

    public void refreshAd() {
    }

    /** Whether an ad is loaded for the exit dialog: never. */
    public boolean refreshAd_dialog() {
        return false;
    }

    public void displayAdmobAdOnLoad_Dialog(LinearLayout container) {
    }
}
