/*
 * Runs the image picker against a fake media store whose rows point at files written in a
 * temporary folder. It checks the folder list, the grid for one folder, the returned path, the
 * screen after recreation and a file that does not decode. MediaProvider answers every query with
 * one row per stored path. setUp writes the files, registers the provider under the media
 * authority and builds the activity. openFolder clicks a folder row, idles the main looper so
 * posted work runs, and returns the grid.
 */
package com.evnonex.creativecollage.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.AdapterView;
import android.widget.TextView;

import com.evnonex.creativecollage.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyImagePickerActivityTest {
    /** The media store: one DATA row for each file the test wrote, in that order. */
    public static class MediaProvider extends ContentProvider {
        /**
         * Static so the provider instance Robolectric creates sees the paths the test adds; setUp
         * clears it before each test.
         */
        public static final List<String> paths = new ArrayList<>();

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // addRow needs exactly as many values as there are columns, so the picker's projection
            // is expected to have two columns with the path first.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (String path : paths) cursor.addRow(new Object[] {path, 0});
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Rule public TemporaryFolder dir = new TemporaryFolder();
    private ActivityController<MyImagePickerActivity> controller;
    private Activity activity;

    private String png(String name) throws IOException {
        return png(dir, name);
    }

    /** Writes a small PNG at that path under the folder, for the media store to list. */
    public static String png(TemporaryFolder dir, String name) throws IOException {
        File file = new File(dir.getRoot(), name);
        // Creates subfolders such as Camera/sub before the file is written.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // An 8x8 blank bitmap written as PNG; PNG is lossless, so the quality value has no
            // effect.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    @Before
    public void setUp() throws IOException {
        MediaProvider.paths.clear();
        MediaProvider.paths.add(png("Camera/a.png"));
        MediaProvider.paths.add(png("Camera/sub/b.png"));
        // c.gif holds PNG bytes under a .gif name and is not counted among Camera's two images, so
        // the picker goes by the file extension.
        MediaProvider.paths.add(png("Camera/c.gif"));
        MediaProvider.paths.add(png("Camera/d.png"));
        MediaProvider.paths.add(png("Trips/e.png"));
        // An empty file with a .png name, listed like the others; it cannot decode, which the last
        // test relies on.
        File broken = dir.newFile("Trips/broken.png");
        MediaProvider.paths.add(broken.getPath());
        // A second folder also named Camera, under Old, gets its own row.
        MediaProvider.paths.add(png("Old/Camera/f.png"));
        // Registers the fake under the media authority so MediaStore content URIs reach it.
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        controller = Robolectric.buildActivity(MyImagePickerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyImagePickerActivity.class)).setup();
        activity = controller.get();
    }

    private AdapterView<?> openFolder(int row) {
        ((AdapterView<?>) activity.findViewById(R.id.listViewImageFolders)).performItemClick(null, row, row);
        shadowOf(Looper.getMainLooper()).idle();
        return activity.findViewById(R.id.gallery_grid);
    }

    @Test
    public void folderThenImageReturnsItsPath() {
        AdapterView<?> folders = activity.findViewById(R.id.listViewImageFolders);
        assertEquals("Album", activity.getActionBar().getTitle());
        // Two folders with one name are two rows.
        String[] rows = {"Camera(2)", "sub(1)", "Trips(2)", "Camera(1)"};
        // Rows follow the order in which folders first appear in the path list; Trips counts e.png
        // and the empty broken.png.
        assertEquals(rows.length, folders.getAdapter().getCount());
        for (int i = 0; i < rows.length; i++) {
            TextView name = folders.getAdapter().getView(i, null, folders).findViewById(R.id.textViewFolderName);
            assertEquals(rows[i], name.getText().toString());
        }

        AdapterView<?> grid = openFolder(0);
        assertEquals("Camera", activity.getActionBar().getTitle());
        assertEquals(2, grid.getAdapter().getCount());
        // Item 1 is d.png, Camera's second .png after a.png.
        assertEquals(MediaProvider.paths.get(3), grid.getAdapter().getItem(1).toString());

        // Picking an image closes the picker with RESULT_OK and returns its path under
        // NewImagePath.
        grid.performItemClick(null, 1, 1);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(MediaProvider.paths.get(3), shadowOf(activity).getResultIntent().getStringExtra("NewImagePath"));
    }

    @Test
    public void aScreenMadeAgainWithAFolderOpenShowsTheAlbum() {
        openFolder(0);
        // recreate destroys and rebuilds the activity; the rebuilt one shows the album title and
        // all four folder rows, not the open folder.
        activity = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Album", activity.getActionBar().getTitle());
        AdapterView<?> folders = activity.findViewById(R.id.listViewImageFolders);
        assertEquals(4, folders.getAdapter().getCount());
    }

    @Test
    public void fileThatDoesNotDecodeGivesAToast() {
        // As on a device: bytes that are no image decode to nothing, not to a made-up bitmap.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        // Row 2 is Trips, and its item 1 is the empty broken.png, so decoding fails, a toast
        // appears and the picker stays open.
        openFolder(2).performItemClick(null, 1, 1);
        assertEquals("Image format not supported.Please select other image", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
