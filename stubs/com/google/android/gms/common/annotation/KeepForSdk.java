/* Stand-in for Google Play services' KeepForSdk annotation, which is not served here; it marks only. */
package com.google.android.gms.common.annotation;

public @interface KeepForSdk {
}
