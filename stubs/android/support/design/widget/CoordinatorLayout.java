/* Stand-in for the Android design support library, which is not served here: only the members the app calls. */
package android.support.design.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** Stacks its children like a FrameLayout; each child's layout params carry its behavior. */
public class CoordinatorLayout extends FrameLayout {
    public CoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    /** Decides how a child moves with the others. */
    public abstract static class Behavior {
    }

    /** The layout params, which carry the child's behavior. */
    public static class LayoutParams extends FrameLayout.LayoutParams {
        private Behavior behavior;

        LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public void setBehavior(Behavior behavior) {
            this.behavior = behavior;
        }

        public Behavior getBehavior() {
            return behavior;
        }
    }
}
