/* Stand-in for the Android support library, which is not served here: only the members the app calls. */
package android.support.v4.app;

import android.app.Activity;

public class FragmentActivity extends Activity {
}
