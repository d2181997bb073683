/* Stand-in for the Android support library, which is not served here: only the members the app calls. */
package android.support.v4.app;

import android.app.Activity;
import android.support.v4.content.ContextCompat;

/** Extends ContextCompat, as the real one does. */
public class ActivityCompat extends ContextCompat {
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
