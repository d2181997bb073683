package com.evnonex.creativecollage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResizeImageTest {
    @Test
    public void longSideComesToSizeAndNonImagesGiveNull() throws IOException {
        Context context = RuntimeEnvironment.getApplication();
        File png = new File(context.getCacheDir(), "big.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(1600, 1000, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Bitmap bitmap = new ResizeImage(context).getBitmap(png.getPath(), 300);
        assertEquals(300, bitmap.getWidth());
        assertEquals(188, bitmap.getHeight());

        File text = new File(context.getCacheDir(), "note.txt");
        try (FileWriter out = new FileWriter(text)) {
            out.write("not an image");
        }
        assertNull(new ResizeImage(context).getBitmap(text.getPath(), 300));
    }
}
