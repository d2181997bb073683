/*
 * Checks that SquareImageView measures its height to equal its width.
 */
package com.evnonex.creativecollage;

import static org.junit.Assert.assertEquals;

import android.view.View.MeasureSpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SquareImageViewTest {
    @Test
    public void heightFollowsWidth() {
        SquareImageView view = new SquareImageView(RuntimeEnvironment.getApplication());
        // Both specs are exact, yet the 50 asked for the height gives way: 200 by 50 becomes 200
        // by 200.
        view.measure(MeasureSpec.makeMeasureSpec(200, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(50, MeasureSpec.EXACTLY));
        assertEquals(200, view.getMeasuredWidth());
        assertEquals(200, view.getMeasuredHeight());
    }
}
