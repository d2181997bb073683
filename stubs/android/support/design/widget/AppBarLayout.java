/* Stand-in for the Android design support library, which is not served here: only the members the app calls. */
package android.support.design.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** A vertical LinearLayout, as the real one is; nothing here scrolls, so nothing drags it. */
public class AppBarLayout extends LinearLayout {
    public AppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public static class Behavior extends CoordinatorLayout.Behavior {
        private DragCallback dragCallback;

        public void setDragCallback(DragCallback callback) {
            dragCallback = callback;
        }

        /** Tells whether the bar may be dragged. */
        public abstract static class DragCallback {
            public abstract boolean canDrag(AppBarLayout appBarLayout);
        }
    }
}
