/* Stand-in for Google Play services' VisibleForTesting annotation, which is not served here; it marks only. */
package com.google.android.gms.common.util;

public @interface VisibleForTesting {
}
