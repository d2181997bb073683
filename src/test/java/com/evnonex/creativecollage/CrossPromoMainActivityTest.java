/*
 * Robolectric tests of the launcher activity. They cover the promoted-app grid fetched from a
 * local HTTP server, a malformed list, the offline layout, the storage permission gate in front of
 * the grid list, the back-key exit dialog, and promotions arriving by push intent. launch starts
 * the server on a folder, builds the activity, runs the held background load, then idles the main
 * looper, in that order. settle waits for image loads that finish on other threads. Each test's
 * server is stopped afterwards.
 */
package com.evnonex.creativecollage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import example.crosspromo.CrossPromoServer;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** The list comes from the stand-in server of stubs/, reached as crosspromo.example (see pom.xml). */
@RunWith(RobolectricTestRunner.class)
public class CrossPromoMainActivityTest {
    /**
     * The list's path under the served root; badListLeavesTheGridEmpty writes its own file at this
     * path inside a temporary folder, so that folder is served instead.
     */
    private static final String LIST = "mobilestores/cross_promo_photoapps/cross_promo_photo_apps.json";
    /**
     * Banner image address put into the push intent; it uses the same host as the served list.
     */
    private static final String BANNER = "http://crosspromo.example/icons/photo_frames.png";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Stays null in tests that never call launch, so stopServer skips them.
     */
    private HttpServer server;
    /** Holds the launcher's background list load until a test runs it, on the test's thread. */
    private final PausedExecutorService background = new PausedExecutorService();

    @Before
    public void holdBackgroundTasks() {
        // Set before each test, so the launcher's AsyncTask work queues on the paused executor
        // until a test runs it.
        ShadowPausedAsyncTask.overrideExecutor(background);
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop(0);
        }
    }

    private ActivityController<CrossPromoMainActivity> launch(File list, Intent intent) throws Exception {
        // The server must be listening before runAll sends the queued request. Idling afterwards
        // delivers the result that the load posted to the main looper.
        server = CrossPromoServer.start(list);
        ActivityController<CrossPromoMainActivity> controller =
                Robolectric.buildActivity(CrossPromoMainActivity.class, intent).setup();
        background.runAll();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /** Runs the main looper, with its clock, until done: Picasso answers from its own threads. */
    private static void settle(BooleanSupplier done) throws InterruptedException {
        // At most 100 rounds of 50 ms real sleep plus 300 ms of looper time, about 5 s of real
        // waiting, before the final assertion fails the test.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        }
        assertTrue(done.getAsBoolean());
    }

    private static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // A DOWN and then an UP at the same point and time, sent straight to the view, so its
        // touch listeners see a single tap with no movement.
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
            view.dispatchTouchEvent(e);
            e.recycle();
        }
    }

    @Test
    public void onlineShowsPromotedAppsInThreeColumnsAndTapOpensStore() throws Exception {
        CrossPromoMainActivity activity = launch(new File("stubs/crosspromo.example"), new Intent()).get();
        final ViewGroup grid = activity.findViewById(R.id.recycler_view_crosspromtion);
        // Waits for three items and for the last item's icon, since icons arrive off the main
        // thread.
        settle(() -> grid.getChildCount() == 3
                && ((ImageView) grid.getChildAt(2).findViewById(R.id.absW)).getDrawable() != null);

        // This app's own entry is left out.
        String[] names = {"Photo Frames", "Sketch Maker", "Blur Editor"};
        for (int i = 0; i < 3; i++) {
            View item = grid.getChildAt(i);
            assertEquals(names[i], ((TextView) item.findViewById(R.id.tv1)).getText().toString());
            assertEquals(i * (grid.getWidth() / 3), item.getLeft());
            assertEquals(0, item.getTop());
        }
        View second = grid.getChildAt(1);
        // Coordinates are in the grid's own space, the same space as the item's getLeft and
        // getTop.
        tap(grid, second.getLeft() + 5, second.getTop() + 5);
        assertEquals("https://play.google.com/store/apps/details?id=com.example.sketchmaker",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void badListLeavesTheGridEmpty() throws Exception {
        File list = new File(folder.getRoot(), LIST);
        list.getParentFile().mkdirs();
        // One good entry, then one without a package: the whole list is dropped.
        Files.write(list.toPath(), ("{\"item_array\": [{\"app_name\": \"A\", \"app_package\": \"a.b\","
                + " \"icon_url\": \"\"}, {\"app_name\": \"No package\"}]}").getBytes());
        // Here the temporary folder is the served root, so LIST resolves inside it.
        CrossPromoMainActivity activity = launch(folder.getRoot(), new Intent()).get();
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.recycler_view_crosspromtion)).getChildCount());
    }

    @Test
    public void offlineShowsOnlyTheFullScreenStart() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With the default network inactive the launcher takes its offline path; this test starts
        // no server.
        shadowOf(cm).setDefaultNetworkActive(false);
        CrossPromoMainActivity activity = Robolectric.setupActivity(CrossPromoMainActivity.class);
        for (int id : new int[] {R.id.trMorerelative, R.id.recycler_view_crosspromtion, R.id.start, R.id.nativeAdContainer}) {
            assertEquals(View.GONE, activity.findViewById(id).getVisibility());
        }
        assertEquals(View.VISIBLE, activity.findViewById(R.id.start_new).getVisibility());
        // Offline, the collapsing header is expected to take the full screen height.
        assertEquals(activity.getResources().getDisplayMetrics().heightPixels,
                activity.findViewById(R.id.collapsingLayout).getLayoutParams().height);
    }

    @Test
    public void startAsksForStorageAndOpensTheGridListOnceGranted() {
        CrossPromoMainActivity activity = Robolectric.setupActivity(CrossPromoMainActivity.class);
        activity.findViewById(R.id.start).performClick();
        // Clears whatever the first click started, so the null check after the denial sees only
        // what followed it.
        shadowOf(activity).clearNextStartedActivities();
        assertEquals(100, shadowOf(activity).getLastRequestedPermission().requestCode);
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        // Supplies two results, one for each permission, so the test expects exactly two
        // permissions in the request.
        activity.onRequestPermissionsResult(100, asked,
                new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals("To move forward please grant permissions.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Granting through the application shadow lets the next click go straight to the grid
        // list.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        activity.findViewById(R.id.start).performClick();
        assertEquals(MainActivityGridList.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backAsksToExit() {
        CrossPromoMainActivity activity = Robolectric.setupActivity(CrossPromoMainActivity.class);
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowDialog.getLatestDialog().findViewById(R.id.btnNo).performClick();
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btnYes).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("market://search?q=pub:Sample Studio", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void pushedPromotionShowsItsBannerAndOpensTheStore() throws Exception {
        Intent push = new Intent().putExtra("app_package_name", "com.example.photoframes")
                .putExtra("app_banner_url", BANNER);
        ActivityController<CrossPromoMainActivity> controller = launch(new File("stubs/crosspromo.example"), push);
        CrossPromoMainActivity activity = controller.get();
        final Dialog dialog = ShadowDialog.getLatestDialog();
        // The close button turning visible marks the end of the banner load, which runs on other
        // threads.
        settle(() -> dialog.findViewById(R.id.ad_close).getVisibility() == View.VISIBLE);
        assertNotNull(((ImageView) dialog.findViewById(R.id.image)).getDrawable());

        dialog.findViewById(R.id.image).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("market://details?id=com.example.photoframes",
                shadowOf(activity).getNextStartedActivity().getDataString());
        // Analytics calls are read back from Robolectric's captured log under their tag; the first
        // entry must be this click.
        assertEquals("select_content content_type=image item_id=com.example.photoframes item_name=clicked",
                ShadowLog.getLogsForTag("FirebaseAnalytics").get(0).msg);

        // A later push reaches the running launcher through onNewIntent; the close button dismisses it.
        controller.newIntent(push.putExtra("app_package_name", "com.example.sketchmaker"));
        Dialog again = ShadowDialog.getLatestDialog();
        assertTrue(again.isShowing());
        again.findViewById(R.id.ad_close).performClick();
        assertFalse(again.isShowing());
        // appPackageNameFromFCM is the key that AppInstalledReciever reads; after the second push
        // it holds the later package, not the first.
        assertEquals("com.example.sketchmaker", activity.getApplicationContext()
                .getSharedPreferences("fcm_cross_promo_pref", 0).getString("appPackageNameFromFCM", null));
    }
}
