/* Stand-in for the Android support library, which is not served here: only the members the app calls. */
package android.support.v7.app;

import android.app.Activity;

/** Extends Activity directly, so that Glide treats it as a plain activity. */
public class AppCompatActivity extends Activity {
    /** The window's action bar, or null when the theme has none. */
    public ActionBar getSupportActionBar() {
        android.app.ActionBar bar = getActionBar();
        return bar == null ? null : new ActionBar(bar);
    }
}
