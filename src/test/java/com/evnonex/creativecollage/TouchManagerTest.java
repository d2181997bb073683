/*
 * Feeds hand-built multi-pointer MotionEvents to TouchManager and checks the per-pointer movement
 * it reports. The event helper builds an event from flat (id, x, y) triples, and assertVector
 * compares a Vector2D within a small tolerance. The single test walks a two-finger gesture, then a
 * first-finger lift, then a fresh DOWN, to check that pointer reindexing and a missed UP cause no
 * jump.
 */
package com.evnonex.creativecollage;

import static android.view.MotionEvent.ACTION_DOWN;
import static android.view.MotionEvent.ACTION_MOVE;
import static android.view.MotionEvent.ACTION_POINTER_DOWN;
import static android.view.MotionEvent.ACTION_POINTER_INDEX_SHIFT;
import static android.view.MotionEvent.ACTION_POINTER_UP;
import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;
import android.view.MotionEvent.PointerCoords;
import android.view.MotionEvent.PointerProperties;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TouchManagerTest {
    // idXY holds (pointer id, x, y) for each finger down in the event.
    private static MotionEvent event(int action, float... idXY) {
        // Three floats per pointer; any values left over after the last full triple are ignored.
        int n = idXY.length / 3;
        PointerProperties[] properties = new PointerProperties[n];
        PointerCoords[] coords = new PointerCoords[n];
        for (int i = 0; i < n; i++) {
            properties[i] = new PointerProperties();
            properties[i].id = (int) idXY[3 * i];
            coords[i] = new PointerCoords();
            coords[i].x = idXY[3 * i + 1];
            coords[i].y = idXY[3 * i + 2];
        }
        // After the pointer arrays come meta state, button state, x and y precision, device id,
        // edge flags, source and flags.
        return MotionEvent.obtain(0, 0, action, n, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    private static void assertVector(float x, float y, Vector2D v) {
        assertEquals(x, v.getX(), 1e-4f);
        assertEquals(y, v.getY(), 1e-4f);
    }

    @Test
    public void liftingTheFirstFingerOrAMissedUpMakesNoJump() {
        TouchManager touch = new TouchManager(2);
        touch.update(event(ACTION_DOWN, 0, 10, 10));
        // The action carries index 1 in its pointer-index bits, so the finger with id 1 is the one
        // going down.
        touch.update(event(ACTION_POINTER_DOWN | 1 << ACTION_POINTER_INDEX_SHIFT, 0, 15, 18, 1, 35, 18));
        touch.update(event(ACTION_MOVE, 0, 15, 18, 1, 55, 18));

        // The first finger lifts: the second becomes pointer 0 and keeps its own previous point.
        touch.update(event(ACTION_POINTER_UP, 0, 15, 18, 1, 55, 18));
        // Id 1 was last at (55, 18); its move to (60, 20) reads as (5, 2) at index 0, so it kept
        // its own previous point rather than taking finger 0's.
        assertEquals(1, touch.getPressCount());
        touch.update(event(ACTION_MOVE, 1, 60, 20));
        assertVector(5, 2, touch.moveDelta(0));

        // A new gesture whose last UP never arrived starts without a jump.
        touch.update(event(ACTION_DOWN, 1, 200, 200));
        // The DOWN resets the previous point to (200, 200), so the delta is zero instead of the
        // step from (60, 20).
        assertVector(0, 0, touch.moveDelta(0));
    }
}
