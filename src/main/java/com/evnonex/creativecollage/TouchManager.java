package com.evnonex.creativecollage;

import android.view.MotionEvent;

/**
 * Follows up to maxPointers fingers of a MotionEvent stream: where each is now and where it was
 * at the previous event. Pointer i is the i-th finger still down, in the event's order.
 */
public class TouchManager {
    private final int maxPointers;
    private int pressCount;
    private final int[] ids;
    private final Vector2D[] points;
    private final Vector2D[] previousPoints;

    public TouchManager(int maxPointers) {
        this.maxPointers = maxPointers;
        ids = new int[maxPointers];
        points = new Vector2D[maxPointers];
        previousPoints = new Vector2D[maxPointers];
    }

    public void update(MotionEvent event) {
        int action = event.getActionMasked();
        // A DOWN starts a new gesture even if the last one's UP never reached this manager.
        int oldCount = action == MotionEvent.ACTION_DOWN ? 0 : pressCount;
        int[] oldIds = ids.clone();
        Vector2D[] oldPoints = points.clone();
        // The finger lifted by this event is no longer pressed; CANCEL drops them all.
        int lifted = action == MotionEvent.ACTION_POINTER_UP || action == MotionEvent.ACTION_UP
                ? event.getActionIndex() : -1;
        int count = action == MotionEvent.ACTION_CANCEL ? 0 : event.getPointerCount();
        pressCount = 0;
        for (int i = 0; i < count && pressCount < maxPointers; i++) {
            if (i == lifted) {
                continue;
            }
            // A finger keeps its previous point by id, so indexes shifting when another lifts
            // make no jump; a new finger starts with no movement.
            int id = event.getPointerId(i);
            Vector2D point = new Vector2D(event.getX(i), event.getY(i));
            Vector2D previous = point;
            for (int j = 0; j < oldCount; j++) {
                if (oldIds[j] == id) {
                    previous = oldPoints[j];
                }
            }
            ids[pressCount] = id;
            points[pressCount] = point;
            previousPoints[pressCount] = previous;
            pressCount++;
        }
    }

    public int getPressCount() {
        return pressCount;
    }

    public Vector2D getPoint(int index) {
        return points[index];
    }

    public Vector2D getPreviousPoint(int index) {
        return previousPoints[index];
    }

    public Vector2D moveDelta(int index) {
        return Vector2D.subtract(points[index], previousPoints[index]);
    }

    // from pointer i to pointer j
    public Vector2D getVector(int i, int j) {
        return Vector2D.subtract(points[j], points[i]);
    }

    public Vector2D getPreviousVector(int i, int j) {
        return Vector2D.subtract(previousPoints[j], previousPoints[i]);
    }
}
