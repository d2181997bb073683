package com.photo.sharekit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import com.evnonex.creativecollage.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class PhotoshareTest {
    @Rule public TemporaryFolder dir = new TemporaryFolder();

    @Test
    public void showsTheSavedImageAndSharesIt() throws Exception {
        File file = dir.newFile("collage.png");
        Bitmap saved = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888);
        saved.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            saved.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Uri uri = Uri.fromFile(file);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Photoshare.class).setData(uri);
        Photoshare activity = Robolectric.buildActivity(Photoshare.class, intent.putExtra("NativeAdId", "id")).setup().get();

        Bitmap shown = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.share_image)).getDrawable()).getBitmap();
        assertEquals(20, shown.getWidth());
        assertEquals(Color.RED, shown.getPixel(5, 5));

        activity.findViewById(R.id.share_btn).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        assertEquals(uri, send.getParcelableExtra(Intent.EXTRA_STREAM));

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
