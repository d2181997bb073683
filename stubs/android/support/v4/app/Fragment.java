/* Stand-in for the Android support library, which is not served here: only the members the app calls. */
package android.support.v4.app;

/** Named by Glide's overloads only; the app's fragments are the platform's. */
public class Fragment {
}
