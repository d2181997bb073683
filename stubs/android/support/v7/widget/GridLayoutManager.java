/* Stand-in for the Android support library, which is not served here: only the members the app calls. */
package android.support.v7.widget;

import android.content.Context;

/** Lays the items out spanCount a row. */
public class GridLayoutManager extends LinearLayoutManager {
    public GridLayoutManager(Context context, int spanCount) {
        super(spanCount);
    }
}
