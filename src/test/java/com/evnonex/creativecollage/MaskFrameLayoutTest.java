package com.evnonex.creativecollage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.View.MeasureSpec;

import java.io.ByteArrayOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MaskFrameLayoutTest {
    @Test
    public void maskHitTestAtTheLayoutsSize() {
        Context context = RuntimeEnvironment.getApplication();
        // A 4x2 PNG mask, opaque on its left half.
        int red = Color.RED;
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(new int[] {red, red, 0, 0, red, red, 0, 0}, 4, 2, Bitmap.Config.ARGB_8888)
                .compress(Bitmap.CompressFormat.PNG, 100, png);
        Bitmap mask = BitmapFactory.decodeByteArray(png.toByteArray(), 0, png.size());
        MaskFrameLayout layout = new MaskFrameLayout(context, null);
        View photo = new View(context);
        layout.addView(photo);
        layout.setmDrawableMask(new BitmapDrawable(context.getResources(), mask));

        for (int[] size : new int[][] {{200, 100}, {400, 300}}) {
            layout.measure(MeasureSpec.makeMeasureSpec(size[0], MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(size[1], MeasureSpec.EXACTLY));
            layout.layout(0, 0, size[0], size[1]);
            assertEquals(size[0], photo.getWidth());
            Bitmap hit = layout.getMaskBitmap();
            assertNotEquals(0, hit.getPixel(size[0] / 4, size[1] - 10));
            assertEquals(0, hit.getPixel(size[0] * 3 / 4, size[1] - 10));
            assertEquals(0, hit.getPixel(size[0] - 1, size[1] - 1));
        }
    }
}
