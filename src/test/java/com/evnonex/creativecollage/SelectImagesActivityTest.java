/*
 * Drives SelectImagesActivity under Robolectric against MediaProvider, whose static paths list
 * holds files in a temporary folder. setUp refills that list before each test and makes AsyncTask
 * loading run inline; open starts the activity with a photo count and a grid position, optionally
 * granting storage first; pick and idle push taps and posted work through the main looper. The
 * tests follow permission handling, the album and folder lists, back navigation, recreation, the
 * selected-photo strip with its counter, and the hand-off to the three-photo editor.
 */
package com.evnonex.creativecollage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.evnonex.creativecollage.util.MyImagePickerActivityTest;
import com.evnonex.creativecollage.util.MyImagePickerActivityTest.MediaProvider;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SelectImagesActivityTest {
    /**
     * Both storage permissions, in the order the activity must request them; the denied-path test
     * compares the request against this list.
     */
    private static final String[] STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Rule public TemporaryFolder dir = new TemporaryFolder();
    private ActivityController<SelectImagesActivity> controller;
    private SelectImagesActivity activity;

    private String png(String name) throws IOException {
        return MyImagePickerActivityTest.png(dir, name);
    }

    @Before
    public void setUp() throws IOException {
        // Runs AsyncTask work on the calling thread, so folder and image loading is finished once
        // the looper has been idled.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // With invalid data refused, the empty file that newFile creates fails to decode, which is
        // what makes Camera/broken.png produce the unsupported-format toast.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        // paths is static, so it is cleared first or entries from earlier tests would pile up; the
        // indices 0 to 6 used below follow the order of this list.
        MediaProvider.paths.clear();
        MediaProvider.paths.addAll(Arrays.asList(png("Camera/a.png"), png("Camera/b.gif"), png("Camera/c.png"),
                png("Camera/sub/d.png"), png("Trips/e.png"), dir.newFile("Camera/broken.png").getPath(),
                png("Old/Camera/f.png")));
        // Registered under the media authority so the activity's queries reach this provider.
        Robolectric.setupContentProvider(MediaProvider.class, "media");
    }

    /**
     * Grants storage up front when asked, starts the activity with that photo count and grid
     * position 4, and drains the main looper so the first load is done before returning.
     */
    private SelectImagesActivity open(int photos, boolean granted) {
        if (granted) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectImagesActivity.class)
                .putExtra("NoOfSelectdImage", photos).putExtra("positionOfImageInGrid", 4);
        controller = Robolectric.buildActivity(SelectImagesActivity.class, intent).setup();
        activity = controller.get();
        idle();
        return activity;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private AdapterView<?> list(int id) {
        return activity.findViewById(id);
    }

    /** Opens the folder at that row of the album, taps its images at these positions and goes back. */
    private void pick(int folder, int... images) {
        // The item id passed equals the position, and the null view means the listener gets no row
        // view.
        list(R.id.listViewImageFolders).performItemClick(null, folder, folder);
        idle();
        for (int image : images) list(R.id.gallery_grid).performItemClick(null, image, image);
        // Back returns from the folder to the album, so the next pick can choose another folder.
        activity.findViewById(R.id.imgButtonBack).performClick();
        idle();
    }

    private ViewGroup thumbnails() {
        return activity.findViewById(R.id.selected_photos_container);
    }

    @Test
    public void asksForStorageAndClosesWhenDenied() {
        open(2, false);
        PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Arrays.asList(STORAGE), Arrays.asList(request.requestedPermissions));
        activity.onRequestPermissionsResult(request.requestCode, STORAGE,
                new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertTrue(activity.isFinishing());

        // The second open reuses the first request's code, so it relies on the activity asking
        // with the same code each time; permission is still not granted here, so granting in the
        // result alone must be enough to load the album.
        open(2, false);
        activity.onRequestPermissionsResult(request.requestCode, STORAGE,
                new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        idle();
        assertTrue(list(R.id.listViewImageFolders).getAdapter().getCount() > 0);
    }

    @Test
    public void albumListsFoldersAndAFolderItsOwnImages() {
        open(2, true);
        assertEquals("Album", text(R.id.titleActionBar));
        AdapterView<?> folders = list(R.id.listViewImageFolders);
        // Two folders with one name are two rows.
        String[] rows = {"Camera(3)", "sub(1)", "Trips(1)", "Camera(1)"};
        // Camera holds a.png, c.png and broken.png but not b.gif, so its count is 3;
        // Old/Camera/f.png makes the last row.
        assertEquals(rows.length, folders.getAdapter().getCount());
        for (int i = 0; i < rows.length; i++) {
            View row = folders.getAdapter().getView(i, null, folders);
            assertEquals(rows[i], ((TextView) row.findViewById(R.id.textViewFolderName)).getText().toString());
        }

        folders.performItemClick(null, 0, 0);
        idle();
        assertEquals("Camera", text(R.id.titleActionBar));
        AdapterView<?> grid = list(R.id.gallery_grid);
        assertEquals(3, grid.getAdapter().getCount());
        // Position 1 is paths.get(2), c.png, which shows b.gif is skipped and the images keep the
        // list's order.
        assertEquals(MediaProvider.paths.get(2), grid.getAdapter().getItem(1).toString());

        activity.findViewById(R.id.imgButtonBack).performClick();
        idle();
        // The first back leaves the folder without finishing; only a back from the album closes
        // the screen.
        assertFalse(activity.isFinishing());
        assertEquals("Album", text(R.id.titleActionBar));
        activity.findViewById(R.id.imgButtonBack).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aScreenMadeAgainWithAFolderOpenShowsTheAlbum() {
        open(2, true);
        list(R.id.listViewImageFolders).performItemClick(null, 0, 0);
        idle();
        // Recreation while Camera is open must come back to the album with all four rows, not to
        // the folder.
        activity = controller.recreate().get();
        idle();
        assertEquals("Album", text(R.id.titleActionBar));
        assertEquals(4, list(R.id.listViewImageFolders).getAdapter().getCount());
    }

    @Test
    public void tapsFillTheStripAndTheCount() {
        open(2, true);
        // a.png is one photo of two, so the counter reads 1/2 and the strip appears; after c.png
        // it reads DONE.
        pick(0, 0);
        assertEquals("1/2", text(R.id.tvImageCount));
        assertEquals(View.VISIBLE, thumbnails().getVisibility());
        pick(0, 1);
        assertEquals("DONE", text(R.id.tvImageCount));
        // A tap when full takes the place of the last photo.
        pick(2, 0);
        assertEquals(2, thumbnails().getChildCount());
        // The strip now holds a.png and e.png (paths index 4), each thumbnail tagged with its
        // path.
        assertEquals(MediaProvider.paths.get(4), thumbnails().getChildAt(1).getTag().toString());

        // Closing a.png frees a place: the counter drops back to 1/2 and e.png moves to the first
        // slot.
        thumbnails().getChildAt(0).findViewById(R.id.iv_close).performClick();
        assertEquals("1/2", text(R.id.tvImageCount));
        assertEquals(1, thumbnails().getChildCount());
        assertEquals(MediaProvider.paths.get(4), thumbnails().getChildAt(0).getTag().toString());

        // Position 2 of Camera is broken.png, which fails to decode, so it raises the toast and is
        // not added.
        pick(0, 2);
        assertEquals("Image format not supported.Please select other image", ShadowToast.getTextOfLatestToast());
        assertEquals(1, thumbnails().getChildCount());
    }

    @Test
    public void doneOpensTheEditorForThatManyPhotosOnlyWhenAllArePicked() {
        open(3, true);
        pick(0, 0, 1);
        // With 2 of 3 photos picked, doneLayout only warns and the activity stays open.
        activity.findViewById(R.id.doneLayout).performClick();
        assertEquals("Please select 3 images", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        pick(2, 0);
        // With e.png the third photo is in, so buttonTick starts the three-photo editor with the
        // paths in pick order, passes on grid position 4 from open and finishes.
        activity.findViewById(R.id.buttonTick).performClick();
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditorActivity_3Grid.class.getName(), editor.getComponent().getClassName());
        assertEquals(Arrays.asList(MediaProvider.paths.get(0), MediaProvider.paths.get(2), MediaProvider.paths.get(4)),
                editor.getStringArrayListExtra("imagePathList"));
        assertEquals(4, editor.getIntExtra("positionOfImageInGrid", 0));
        assertTrue(activity.isFinishing());
    }
}
