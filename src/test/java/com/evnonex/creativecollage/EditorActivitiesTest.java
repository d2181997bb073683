/*
 * Parameterized Robolectric tests that run each shared editor behaviour once for each photo count
 * n from 1 to 5, against the activity class named EditorActivity_ plus n plus Grid, found by
 * reflection. View ids and resource arrays are looked up by names built from n, so every editor
 * must follow the same naming scheme. Photos are one-colour PNGs in a temporary folder, one colour
 * per cell, so a single pixel shows which photo a cell holds. Private fields of photo views are
 * read by reflection, and touches go to the main canvas as raw multi-pointer events.
 */
package com.evnonex.creativecollage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import com.evnonex.creativecollage.util.MyImagePickerActivity;
import com.photo.sharekit.Photoshare;
import com.veldevia.multitouch.ClipArt;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowPaint;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The jobs every collage editor shares, run for each editor on N photos of its own colours. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class EditorActivitiesTest {
    /**
     * Indexed by the photo count n, which starts at 1, so element 0 is never read; this gives the
     * lower-case prefix of the editor's view ids.
     */
    private static final String[] WORDS = {"", "one", "two", "three", "four", "five"};
    /**
     * Indexed by cell number from 1 and used in mask array names, e.g. cell 2 of the 3-photo
     * editor reads maskImageTwo_3GridCreative.
     */
    private static final String[] ORDINALS = {"", "One", "Two", "Three", "Four", "Five"};
    /**
     * Photo k gets COLOURS[k - 1]; the five colours cover the largest editor.
     */
    private static final int[] COLOURS = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW, Color.MAGENTA};

    @Parameters(name = "{0} photos")
    public static List<Object[]> grids() {
        // Each row becomes one constructor call, so every test runs five times.
        return Arrays.asList(new Object[][] {{1}, {2}, {3}, {4}, {5}});
    }

    @Rule public TemporaryFolder dir = new TemporaryFolder();
    private final int n;
    private Activity editor;

    public EditorActivitiesTest(int n) {
        this.n = n;
    }

    @Before
    public void setUp() {
        // The loads run at once on the calling thread; their results still wait for the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // A device has been up for more than the save's 10 s debounce.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(60));
        // Invalid image data then decodes to null instead of a placeholder bitmap, which the
        // unreadable-photo case relies on.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
    }

    /**
     * Writes a lossless, one-colour PNG into the temporary folder and returns its path; the rule
     * removes the file after the test.
     */
    private String png(int width, int height, int colour) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        File file = dir.newFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    private Activity open(List<String> paths, int position) throws Exception {
        // The editor class is chosen by name from n. Its intent carries the path list and the
        // frame variant under the same position key that MainActivityGridList sends.
        Class<? extends Activity> type = Class.forName("com.evnonex.creativecollage.EditorActivity_" + n + "Grid")
                .asSubclass(Activity.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type)
                .putStringArrayListExtra("imagePathList", new ArrayList<>(paths))
                .putExtra("positionOfImageInGrid", position);
        editor = Robolectric.buildActivity(type, intent).setup().get();
        // Loads run inline, but their results are posted, so the looper must idle before the cells
        // hold their photos.
        idle();
        return editor;
    }

    private Activity openWithPhotos(int position) throws Exception {
        List<String> paths = new ArrayList<>();
        // One 300x200 image for each cell, the k-th in colour k.
        for (int k = 0; k < n; k++) paths.add(png(300, 200, COLOURS[k]));
        return open(paths, position);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View view(String name) {
        // Resolves an id from its resource name at run time, since the names change with n.
        return editor.findViewById(editor.getResources().getIdentifier(name, "id", editor.getPackageName()));
    }

    private MaskFrameLayout cell(int k) {
        // Cells are numbered from 1; for n = 3 the second cell's id is three_maskedframelayout2.
        return (MaskFrameLayout) view(WORDS[n] + "_maskedframelayout" + k);
    }

    private View photo(int k) {
        // The photo view is the cell's first child.
        return cell(k).getChildAt(0);
    }

    private int drawable(String array, int index) {
        TypedArray items = editor.getResources().obtainTypedArray(
                editor.getResources().getIdentifier(array, "array", editor.getPackageName()));
        // Entry index of the named typed array, or 0 when that entry is not a resource reference.
        int id = items.getResourceId(index, 0);
        items.recycle();
        return id;
    }

    private boolean shows(Bitmap bitmap, int drawableId) {
        Bitmap expected = BitmapFactory.decodeResource(editor.getResources(), drawableId);
        // Scales the resource bitmap to the shown size with filtering, as MaskFrameLayout builds
        // its mask, so equal pixels mean the shown image came from that drawable.
        return Bitmap.createScaledBitmap(expected, bitmap.getWidth(), bitmap.getHeight(), true).sameAs(bitmap);
    }

    /** Each cell has the mask, and the overlay the frame, of the given frame variant. */
    private void assertFrame(int variant) {
        for (int k = 1; k <= n; k++) {
            // For each cell, its mask must come from the matching ordinal's array at the same
            // variant.
            assertTrue("mask of cell " + k, shows(cell(k).getMaskBitmap(),
                    drawable("maskImage" + ORDINALS[k] + "_" + n + "GridCreative", variant)));
        }
        // The frame overlay is the layout numbered one past the last cell, e.g. three_framelayout4
        // when n = 3.
        View overlay = view(WORDS[n] + "_framelayout" + (n + 1));
        assertTrue(shows(((BitmapDrawable) overlay.getBackground()).getBitmap(),
                drawable("pipImages_" + n + "GridCreative", variant)));
    }

    private static Object field(Object target, String name) throws Exception {
        // getDeclaredField finds only fields declared on the object's own class, not inherited
        // ones.
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }

    private static Vector2D position(View photo) throws Exception {
        return new Vector2D((Vector2D) field(photo, "position"));
    }

    private boolean touch(int action, float... xy) {
        // One pointer for each x,y pair, with ids 0, 1 and so on in order. The result tells
        // whether any view took the event.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // Pointer count and arrays must match; the action may carry a pointer index in its upper
        // bits, as in the two-finger test.
        MotionEvent event = MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
        boolean taken = view("mainframelayout").dispatchTouchEvent(event);
        event.recycle();
        return taken;
    }

    /** The middle of the opaque part of cell k's mask, in canvas coordinates. */
    private float[] inside(int k) {
        // The mask has the cell's size, and each cell is taken to cover the canvas from its
        // origin, so mask pixels read as canvas coordinates.
        Bitmap mask = cell(k).getMaskBitmap();
        long sumX = 0, sumY = 0, count = 0;
        for (int y = 0; y < mask.getHeight(); y++) {
            for (int x = 0; x < mask.getWidth(); x++) {
                // Any non-zero ARGB value counts as inside, including a nearly transparent edge
                // pixel.
                if (mask.getPixel(x, y) != 0) {
                    sumX += x;
                    sumY += y;
                    count++;
                }
            }
        }
        // The centroid of the opaque pixels: opaque pixels at (10,4) and (20,6) give (15,5).
        float x = sumX / (float) count, y = sumY / (float) count;
        // A hollow area (a ring) has its middle outside; take the nearest opaque pixel on its row.
        while (mask.getPixel((int) x, (int) y) == 0) x++;
        return new float[] {x, y};
    }

    private int clipArts() {
        ViewGroup canvas = (ViewGroup) view("mainframelayout");
        int count = 0;
        for (int i = 0; i < canvas.getChildCount(); i++) {
            // Counts only direct ClipArt children of the canvas, where both stickers and text end
            // up.
            if (canvas.getChildAt(i) instanceof ClipArt) count++;
        }
        return count;
    }

    @Test
    public void opensWithEachPhotoInItsCellOfTheChosenFrame() throws Exception {
        // Each cell's pixel (0,0) must have its photo's colour, so cell k holds photo k, and the
        // masks and overlay must be those of frame variant 1, as sent.
        openWithPhotos(1);
        for (int k = 1; k <= n; k++) {
            Bitmap shown = (Bitmap) field(photo(k), "bitmap");
            assertEquals("photo of cell " + k, COLOURS[k - 1], shown.getPixel(0, 0));
        }
        assertFrame(1);
        assertFalse(editor.isFinishing());
    }

    @Test
    public void aWrongListOrAnUnreadablePhotoClosesTheEditor() throws Exception {
        List<String> paths = new ArrayList<>();
        for (int k = 0; k <= n; k++) paths.add(png(30, 20, Color.RED));
        open(paths, 0);
        assertEquals("Image format not supported", ShadowToast.getTextOfLatestToast());
        assertTrue(editor.isFinishing());

        File text = dir.newFile();
        try (FileOutputStream out = new FileOutputStream(text)) {
            out.write("not an image".getBytes());
        }
        // Reuses the first n files and swaps the last for the text file, so only one photo is
        // unreadable.
        paths = paths.subList(0, n);
        paths.set(n - 1, text.getPath());
        // Reset so that the second check cannot pass on the first toast.
        ShadowToast.reset();
        open(paths, 0);
        assertEquals("Image format not supported", ShadowToast.getTextOfLatestToast());
        assertTrue(editor.isFinishing());
    }

    @Test
    public void frameIconsChangeMasksAndOverlayAndKeepThePhotos() throws Exception {
        // Tapping the last frame icon must swap every mask and the overlay, while each cell keeps
        // the very same photo view.
        openWithPhotos(0);
        View[] photos = new View[n + 1];
        for (int k = 1; k <= n; k++) photos[k] = photo(k);
        ViewGroup gallery = (ViewGroup) view("Pipframe_gallery");
        int last = gallery.getChildCount() - 1;
        // Each icon view carries its index as its id, so the last icon is found under that index.
        gallery.getChildAt(last).findViewById(last).performClick();
        assertFrame(last);
        for (int k = 1; k <= n; k++) assertSame(photos[k], photo(k));
    }

    @Test
    public void backgroundIconsSetAGradientOrABlurredSquarePhoto() throws Exception {
        openWithPhotos(0);
        ViewGroup gallery = (ViewGroup) view("BackgroundGallery");
        ImageView background = (ImageView) view("squareImageview");
        // Icon 5 sets a gradient at once; icon 0 instead asks the picker for a photo.
        gallery.getChildAt(5).findViewById(5).performClick();
        assertTrue(shows(((BitmapDrawable) background.getDrawable()).getBitmap(), R.drawable.gradiantbig5));

        gallery.getChildAt(0).findViewById(0).performClick();
        IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(MyImagePickerActivity.class.getName(), pick.intent.getComponent().getClassName());
        // A 600x450 photo, its left half red and right half blue, comes down to the 320 px canvas.
        Bitmap halves = Bitmap.createBitmap(600, 450, Bitmap.Config.ARGB_8888);
        halves.eraseColor(Color.RED);
        halves.setPixels(blue(300 * 450), 0, 300, 300, 0, 300, 450);
        File file = dir.newFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            halves.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Returns the picked path through the editor's result handling, as the picker would.
        shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().putExtra("NewImagePath", file.getPath()));
        idle();
        Bitmap shown = ((BitmapDrawable) background.getDrawable()).getBitmap();
        // 320x240 cropped to its middle 240x240, then blurred across the red/blue edge.
        assertEquals(240, shown.getWidth());
        assertEquals(240, shown.getHeight());
        assertEquals(Color.RED, shown.getPixel(0, 120));
        assertEquals(Color.BLUE, shown.getPixel(239, 120));
        int edge = shown.getPixel(120, 120);
        assertTrue(Color.red(edge) > 0 && Color.blue(edge) > 0);
    }

    private static int[] blue(int size) {
        // A run of opaque blue pixels for setPixels.
        int[] pixels = new int[size];
        Arrays.fill(pixels, Color.BLUE);
        return pixels;
    }

    @Test
    public void eachPhotoMovesOnItsOwnAndTouchesOutsideItsCellGoBelow() throws Exception {
        openWithPhotos(0);
        for (int k = 1; k <= n; k++) {
            Vector2D[] before = new Vector2D[n + 1];
            for (int j = 1; j <= n; j++) before[j] = position(photo(j));
            float[] at = inside(k);
            // The DOWN inside a cell must be taken, or the MOVE and UP would not be routed to it.
            assertTrue(touch(MotionEvent.ACTION_DOWN, at[0], at[1]));
            touch(MotionEvent.ACTION_MOVE, at[0] + 10, at[1] + 5);
            touch(MotionEvent.ACTION_UP, at[0] + 10, at[1] + 5);
            for (int j = 1; j <= n; j++) {
                Vector2D moved = Vector2D.subtract(position(photo(j)), before[j]);
                assertEquals("cell " + j + " after a drag in cell " + k, j == k ? 10f : 0f, moved.getX(), 0.01f);
                assertEquals(j == k ? 5f : 0f, moved.getY(), 0.01f);
            }
        }
        if (n == 1) {
            // The one-photo frame leaves the corners out: a touch there is taken by nothing.
            assertEquals(0, cell(1).getMaskBitmap().getPixel(2, 2));
            assertFalse(touch(MotionEvent.ACTION_DOWN, 2, 2));
        }
    }

    @Test
    public void twoFingersScaleAndRotateThePhoto() throws Exception {
        openWithPhotos(0);
        float[] at = inside(1);
        float x = at[0], y = at[1];
        touch(MotionEvent.ACTION_DOWN, x, y);
        // ACTION_POINTER_DOWN with index 1 in the action's pointer-index bits marks finger 1 as
        // the new one.
        touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), x, y, x + 10, y);
        // The second finger goes from 10 px right of the first to 20 px below it.
        touch(MotionEvent.ACTION_MOVE, x, y, x, y + 20);
        assertEquals(2f, (float) field(photo(1), "scale"), 1e-4f);
        assertEquals(Math.PI / 2, (float) field(photo(1), "angle"), 1e-4);
    }

    @Test
    public void aPickedStickerBecomesAClipArtAndBackCloses() throws Exception {
        openWithPhotos(0);
        View save = view("save");
        view("Sticker_btn").performClick();
        idle();
        assertFalse(save.isEnabled());
        GridView grid = (GridView) view("stickerGridView");
        assertEquals(16, grid.getAdapter().getCount());
        view("stickerGroup3").performClick();
        assertEquals(22, grid.getAdapter().getCount());
        // A click on item 0 must add the sticker and remove the panel fragment.
        grid.performItemClick(grid, 0, 0);
        idle();
        assertEquals(1, clipArts());
        assertTrue(save.isEnabled());
        assertNull(editor.getFragmentManager().findFragmentByTag("stickerFragment"));

        view("Sticker_btn").performClick();
        idle();
        view("imgButtonBack").performClick();
        idle();
        assertNull(editor.getFragmentManager().findFragmentByTag("stickerFragment"));
        assertTrue(save.isEnabled());
        assertEquals(1, clipArts());
    }

    /** Legacy graphics give a font no height; give text a device's ascent and descent. */
    @Implements(Paint.class)
    public static class FontHeightShadow extends ShadowPaint {
        @RealObject private Paint paint;

        @Implementation
        protected float ascent() {
            return -0.8f * paint.getTextSize();
        }

        @Implementation
        protected float descent() {
            return 0.2f * paint.getTextSize();
        }
    }

    @Test
    @Config(shadows = FontHeightShadow.class)
    public void typedTextBecomesAClipArt() throws Exception {
        openWithPhotos(0);
        view("Text_btn").performClick();
        IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
        // The text screen is built from the very intent the editor started, so its result can be
        // fed back to the editor with the same request.
        TextActivity text = Robolectric.buildActivity(TextActivity.class, request.intent).setup().get();
        ((EditText) text.findViewById(R.id.text_edt)).setText("Hello");
        text.findViewById(R.id.text_done_but).performClick();
        shadowOf(editor).receiveResult(request.intent, shadowOf(text).getResultCode(), shadowOf(text).getResultIntent());
        assertEquals(1, clipArts());
    }

    @Test
    public void saveWritesAPngAndOpensTheShareScreenOnce() throws Exception {
        openWithPhotos(0);
        view("save").performClick();
        idle();
        IntentForResult share = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(Photoshare.class.getName(), share.intent.getComponent().getClassName());
        assertEquals(3, share.requestCode);
        File saved = new File(share.intent.getData().getPath());
        assertEquals(new File(Environment.getExternalStorageDirectory(), "Creative Collage"), saved.getParentFile());
        assertEquals(320, BitmapFactory.decodeFile(saved.getPath()).getWidth());

        // Within 10 s a second save is ignored, until the share screen comes back; the five-photo
        // editor has no such wait.
        view("save").performClick();
        idle();
        IntentForResult second = shadowOf(editor).getNextStartedActivityForResult();
        if (n == 5) {
            assertNotNull(second);
            return;
        }
        assertNull(second);
        // A cancelled return from the share screen ends the wait, so the third save goes through
        // and writes a different file.
        shadowOf(editor).receiveResult(share.intent, Activity.RESULT_CANCELED, null);
        view("save").performClick();
        idle();
        IntentForResult again = shadowOf(editor).getNextStartedActivityForResult();
        assertNotNull(again);
        assertNotEquals(share.intent.getData(), again.intent.getData());
    }

    @Test
    public void saveDrawsTheCanvasOnTheMainThreadAndAFailedWriteSaysSo() throws Exception {
        openWithPhotos(0);
        // A file where the folder should be makes the write fail: a toast and no share screen.
        File folder = new File(Environment.getExternalStorageDirectory(), "Creative Collage");
        // createNewFile must succeed, so the folder must not exist yet; the file is deleted
        // afterwards so that the later save can create the folder.
        assertTrue(folder.createNewFile());
        view("save").performClick();
        idle();
        assertNull(shadowOf(editor).getNextStartedActivityForResult());
        assertEquals("Please try again", ShadowToast.getTextOfLatestToast());
        assertTrue(folder.delete());

        // Saved on a worker thread, as on a device, the canvas is still drawn on the main thread.
        boolean[] offMain = new boolean[1];
        ((ViewGroup) view("mainframelayout")).addView(new View(editor) {
            @Override
            protected void onDraw(Canvas canvas) {
                offMain[0] |= Looper.myLooper() != Looper.getMainLooper();
            }
        }, 10, 10);
        idle();
        // From here on, each background task runs on a new thread, as on a device.
        ShadowPausedAsyncTask.overrideExecutor(task -> new Thread(task).start());
        // Moves the clock past the 10 s wait since the last save, so this save is not ignored.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(11));
        view("save").performClick();
        IntentForResult share = null;
        // Polls up to 1000 times, 10 ms apart, about 10 s in all, idling each time so the posted
        // result reaches the editor.
        for (int i = 0; i < 1000 && share == null; i++) {
            Thread.sleep(10);
            idle();
            share = shadowOf(editor).getNextStartedActivityForResult();
        }
        assertNotNull(share);
        assertFalse(offMain[0]);
    }
}
