/* Stand-in for the Android support library, which is not served here: only the members the app calls. */
package android.support.v7.widget;

/** Lays the items out one a row. */
public class LinearLayoutManager {
    final int spanCount;

    LinearLayoutManager(int spanCount) {
        this.spanCount = spanCount;
    }
}
