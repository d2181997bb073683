/*
 * Exercises the sticker view ClipArt inside a 1000 by 1000 FrameLayout. Dragging the body moves
 * its margins, the scale handle resizes it about its centre, the rotate handle turns it, delete
 * removes it, setColor tints it, and freeze or ad visibility blocks these. setUp builds the
 * sticker from a 40 by 40 bitmap, with 720 and 1280 as the other constructor arguments, and lays
 * it out once. touch sends a single-pointer event straight to a view and then recycles it.
 */
package com.veldevia.multitouch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ClipArtTest {
    private FrameLayout parent;
    private ClipArt clipArt;

    @Before
    public void setUp() {
        parent = new FrameLayout(RuntimeEnvironment.getApplication());
        clipArt = new ClipArt(parent.getContext(), Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888), 720, 1280);
        parent.addView(clipArt);
        layout();
    }

    /**
     * Measuring and laying out again after a change makes the view's bounds match its new margins
     * before later touches.
     */
    private void layout() {
        parent.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        parent.layout(0, 0, 1000, 1000);
    }

    private static void touch(View v, int action, float x, float y) {
        MotionEvent e = MotionEvent.obtain(0, 0, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    private FrameLayout.LayoutParams params() {
        return (FrameLayout.LayoutParams) clipArt.getLayoutParams();
    }

    /** Drags from the middle of the sticker; the move is applied only while a third stays inside. */
    @Test
    public void dragMovesByFingerAndKeepsAThirdInside() {
        touch(clipArt, MotionEvent.ACTION_DOWN, 125, 125);
        // Down at (125, 125) and a move to (175, 155) shift the sticker by (50, 30) into its
        // margins.
        touch(clipArt, MotionEvent.ACTION_MOVE, 175, 155);
        assertEquals(50, params().leftMargin);
        assertEquals(30, params().topMargin);
        layout();
        // This move would leave less than a third of the sticker inside the parent, so the margin
        // stays at 50.
        touch(clipArt, MotionEvent.ACTION_MOVE, 1100, 155);
        assertEquals(50, params().leftMargin);
        // A move far to the left is refused in the same way, so both edges are checked.
        touch(clipArt, MotionEvent.ACTION_MOVE, 125 - 200, 155);
        assertEquals(50, params().leftMargin);
    }

    @Test
    public void scaleHandleGrowsAboutCentreWithinLimits() {
        View scale = clipArt.findViewById(R.id.sacle);
        touch(scale, MotionEvent.ACTION_DOWN, 240, 240);
        // A 40 px drag right adds 40 to each side, so width 250 becomes 330 and the left margin
        // moves 40 left to keep the centre; height stays because the drag has no vertical part.
        touch(scale, MotionEvent.ACTION_MOVE, 280, 240);
        assertEquals(330, params().width);
        assertEquals(-40, params().leftMargin);
        assertEquals(250, params().height);
        // Shrinking below 150 px or growing past the parent leaves the size as it was.
        touch(scale, MotionEvent.ACTION_MOVE, 180, 240);
        assertEquals(330, params().width);
        touch(scale, MotionEvent.ACTION_MOVE, 240 + 400, 240);
        assertEquals(330, params().width);

        // Turned 30 degrees, a drag of 50 right and 10 down is 48 along the width and -16 along
        // the height.
        layout();
        clipArt.setRotation(30);
        touch(scale, MotionEvent.ACTION_DOWN, 240, 240);
        touch(scale, MotionEvent.ACTION_MOVE, 290, 250);
        // 50·cos30 + 10·sin30 ≈ 48.3 and −50·sin30 + 10·cos30 ≈ −16.3, truncated to 48 and −16;
        // each side changes by that, so width grows by 96, height shrinks by 32, and the margins
        // move by −48 and +16.
        assertEquals(330 + 2 * 48, params().width);
        assertEquals(-40 - 48, params().leftMargin);
        assertEquals(250 - 2 * 16, params().height);
        assertEquals(16, params().topMargin);
    }

    @Test
    public void rotateHandleTurnsTheSticker() {
        View rotate = clipArt.findViewById(R.id.rotate);
        touch(rotate, MotionEvent.ACTION_DOWN, 250, 125);
        touch(rotate, MotionEvent.ACTION_MOVE, 125, 0);
        // Seen from the centre (125, 125), the handle goes from straight right to straight up, a
        // turn of −90 degrees that is reported as 270.
        assertEquals(270f, clipArt.getRotation(), 0.01f);
    }

    @Test
    public void deleteRemovesFromParent() {
        clipArt.findViewById(R.id.del).performClick();
        assertNull(clipArt.getParent());
        assertEquals(0, parent.getChildCount());
    }

    @Test
    public void setColorTintsAndKeepsColourInTag() {
        clipArt.setColor(Color.RED);
        // The colour is kept as an Integer tag on the image view, and a colour-matrix filter tints
        // its drawable.
        assertEquals(Color.RED, clipArt.getImageView().getTag());
        assertTrue(clipArt.getImageView().getDrawable().getColorFilter() instanceof ColorMatrixColorFilter);
    }

    @Test
    public void freezeAndAdVisibilityStopMoves() {
        clipArt.setFreeze(true);
        touch(clipArt, MotionEvent.ACTION_DOWN, 125, 125);
        touch(clipArt, MotionEvent.ACTION_MOVE, 175, 155);
        // While frozen, the drag leaves the margin at 0.
        assertEquals(0, params().leftMargin);
        clipArt.setFreeze(false);
        // With ad visibility on, drag, scale and delete are all ignored: margin, width and parent
        // stay as they were.
        clipArt.checkadVisibility(true);
        touch(clipArt, MotionEvent.ACTION_DOWN, 125, 125);
        touch(clipArt, MotionEvent.ACTION_MOVE, 175, 155);
        touch(clipArt.findViewById(R.id.sacle), MotionEvent.ACTION_DOWN, 240, 240);
        touch(clipArt.findViewById(R.id.sacle), MotionEvent.ACTION_MOVE, 280, 240);
        clipArt.findViewById(R.id.del).performClick();
        assertEquals(0, params().leftMargin);
        assertEquals(250, params().width);
        assertEquals(parent, clipArt.getParent());
    }
}
