/*
 * Checks that ResizeImage.getBitmap scales a stored image so its longer side equals the given size
 * while keeping the aspect ratio.
 */
package com.evnonex.creativecollage;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResizeImageTest {
    @Test
    public void longSideComesToSize() throws IOException {
        Context context = RuntimeEnvironment.getApplication();
        File png = new File(context.getCacheDir(), "big.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // The width is the long side here, so it is the width that must come out at 300.
            Bitmap.createBitmap(1600, 1000, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Bitmap bitmap = new ResizeImage(context).getBitmap(png.getPath(), 300);
        assertEquals(300, bitmap.getWidth());
        // 1000 * 300 / 1600 = 187.5, which comes out rounded to 188.
        assertEquals(188, bitmap.getHeight());
    }
}
