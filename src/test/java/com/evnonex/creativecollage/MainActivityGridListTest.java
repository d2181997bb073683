/*
 * Checks under Robolectric that the grid list screen fills its container with ten children and
 * that a tap on a frame starts SelectImagesActivity with the photo count and the frame's place as
 * extras.
 */
package com.evnonex.creativecollage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityGridListTest {

    /** Each photo count has a title and a grid of its frames; a tap opens the picker for that frame. */
    @Test
    public void tapOnAFrameOpensThePickerForIt() {
        MainActivityGridList activity = Robolectric.setupActivity(MainActivityGridList.class);
        ViewGroup container = activity.findViewById(R.id.gridListContainer);
        assertEquals(10, container.getChildCount());
        // Child 5 is the grid whose taps carry a count of 3, and it must hold one frame per entry
        // of the three-photo frame array.
        ViewGroup threePhotos = (ViewGroup) container.getChildAt(5);
        assertEquals(activity.getResources().obtainTypedArray(R.array.pipFrameSmallImages_3GridCreative).length(),
                threePhotos.getChildCount());

        // The frame tapped is at index 1, so the picker must get positionOfImageInGrid 1 along
        // with the count of 3.
        threePhotos.getChildAt(1).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(SelectImagesActivity.class.getName(), picker.getComponent().getClassName());
        assertEquals(3, picker.getIntExtra("NoOfSelectdImage", 0));
        assertEquals(1, picker.getIntExtra("positionOfImageInGrid", -1));
    }
}
