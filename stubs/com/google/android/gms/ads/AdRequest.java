/* Stand-in for Google Mobile Ads (AdMob), which is not served here: it never delivers an ad. */
package com.google.android.gms.ads;

public final class AdRequest {
    /** The error code for a request that found no ad to show. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static final class Builder {
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
