/* Stand-in for the Android support library, which is not served here: only the members the app calls. */
package android.support.v4.app;

import android.app.Activity;
import android.support.v4.content.a_2;

/** Extends ContextCompat (a_2), as the real one does. */
public class ActivityCompat extends a_2 {
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
