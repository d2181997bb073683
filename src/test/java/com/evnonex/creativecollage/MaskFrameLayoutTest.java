/*
 * Checks that MaskFrameLayout builds its mask bitmap again at the layout's new size when that size
 * changes, stretching the mask drawable to fill it.
 */
package com.evnonex.creativecollage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;

import java.io.ByteArrayOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MaskFrameLayoutTest {
    @Test
    public void maskIsMadeAgainWhenTheLayoutsSizeChanges() {
        Context context = RuntimeEnvironment.getApplication();
        // A 4x2 PNG mask, opaque on its left half.
        int red = Color.RED;
        // The pixels go through PNG bytes and BitmapFactory, so the drawable wraps a decoded
        // bitmap; a pixel value of 0 is fully transparent.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(new int[] {red, red, 0, 0, red, red, 0, 0}, 4, 2, Bitmap.Config.ARGB_8888)
                .compress(Bitmap.CompressFormat.PNG, 100, png);
        Bitmap mask = BitmapFactory.decodeByteArray(png.toByteArray(), 0, png.size());
        MaskFrameLayout layout = new MaskFrameLayout(context, null);
        layout.setmDrawableMask(new BitmapDrawable(context.getResources(), mask));

        layout.layout(0, 0, 200, 100);
        assertEquals(200, layout.getMaskBitmap().getWidth());
        layout.layout(0, 0, 400, 300);
        Bitmap hit = layout.getMaskBitmap();
        assertEquals(300, hit.getHeight());
        // Stretched from 4 to 400 wide, the opaque left half covers x below 200, so x=100 is drawn
        // and x=300 is transparent; y=290 shows the mask also reached the new height of 300.
        assertNotEquals(0, hit.getPixel(100, 290));
        assertEquals(0, hit.getPixel(300, 290));
    }
}
