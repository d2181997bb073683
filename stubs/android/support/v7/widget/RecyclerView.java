/* Stand-in for the Android support library, which is not served here: only the members the app calls. */
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Binds every item of its adapter at once (no recycling) and lays them out in rows of the layout
 * manager's span count; touches go to the item touch listeners as the real view hands them on.
 */
public class RecyclerView extends ViewGroup {
    private int spanCount = 1;
    private final ArrayList<OnItemTouchListener> itemTouchListeners = new ArrayList<>();
    private OnItemTouchListener activeListener;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLayoutManager(LinearLayoutManager layoutManager) {
        spanCount = layoutManager.spanCount;
        requestLayout();
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(Adapter<?> adapter) {
        removeAllViews();
        // A null adapter throws here, while the real RecyclerView accepts null and shows no items.
        Adapter<ViewHolder> items = (Adapter<ViewHolder>) adapter;
        for (int i = 0; i < items.getItemCount(); i++) {
            // Every holder is created with view type 0, where the real view asks the adapter's
            // getItemViewType for each position.
            ViewHolder holder = items.onCreateViewHolder(this, 0);
            items.onBindViewHolder(holder, i);
            addView(holder.itemView);
        }
    }

    public void addOnItemTouchListener(OnItemTouchListener listener) {
        itemTouchListeners.add(listener);
    }

    /** The item view at (x, y) in this view's coordinates, or null. */
    public View findChildViewUnder(float x, float y) {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (x >= child.getLeft() && x < child.getRight() && y >= child.getTop() && y < child.getBottom()) {
                return child;
            }
        }
        return null;
    }

    /** The adapter position of an item view: every item is bound, in order. */
    public int getChildAdapterPosition(View child) {
        return indexOfChild(child);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int cell = (width - getPaddingLeft() - getPaddingRight()) / spanCount;
        int height = getPaddingTop() + getPaddingBottom();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY),
                    getChildMeasureSpec(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0,
                            child.getLayoutParams().height));
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
            if (i % spanCount == spanCount - 1 || i == getChildCount() - 1) {
                height += rowHeight;
                rowHeight = 0;
            }
        }
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cell = (r - l - getPaddingLeft() - getPaddingRight()) / spanCount;
        int top = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int left = getPaddingLeft() + (i % spanCount) * cell;
            child.layout(left, top, left + cell, top + child.getMeasuredHeight());
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
            if (i % spanCount == spanCount - 1) {
                top += rowHeight;
                rowHeight = 0;
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        return dispatchItemTouch(e, true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // A down was already offered to the listeners by onInterceptTouchEvent.
        dispatchItemTouch(e, false);
        // Every touch is consumed and nothing scrolls; the real view scrolls its items when
        // dragged.
        return true;
    }

    private boolean dispatchItemTouch(MotionEvent e, boolean offerDown) {
        int action = e.getActionMasked();
        boolean ends = action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL;
        if (activeListener != null) {
            activeListener.onTouchEvent(this, e);
            if (ends) {
                activeListener = null;
            }
            return true;
        }
        if (action == MotionEvent.ACTION_DOWN && !offerDown) {
            return false;
        }
        for (OnItemTouchListener listener : itemTouchListeners) {
            if (listener.onInterceptTouchEvent(this, e)) {
                activeListener = ends ? null : listener;
                return true;
            }
        }
        return false;
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        public abstract int getItemCount();

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);
    }

    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    public interface OnItemTouchListener {
        boolean onInterceptTouchEvent(RecyclerView view, MotionEvent e);

        void onTouchEvent(RecyclerView view, MotionEvent e);
    }
}
