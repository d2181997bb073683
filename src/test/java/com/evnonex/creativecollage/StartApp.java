/*
 * Starts the local cross-promotion server from the stub folder, launches whichever activity the
 * package manager names as the launcher, and lets background work settle before show reports it.
 * show prints the visible texts of the screen and of any showing dialog, whether the dialog banner
 * loaded and each promoted app with whether its icon loaded, then draws the decor view, with the
 * dialog over it, into a PNG. The optional push step reuses the same controller, so the tapped
 * notification's intent reaches the running activity. The server is stopped in finally even when a
 * step throws.
 */
package com.evnonex.creativecollage;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnonex.creativecollage.fcm.MyFirebaseMessagingService;
import com.sun.net.httpserver.HttpServer;

import example.crosspromo.CrossPromoServer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Not a test (the name keeps it out of mvn test): starts the app as the README says, with the list
 * server of stubs/, prints what the screen shows and saves target/screen.png. With
 * -Dpush=key=value;key=value it then delivers that push message, taps its notification and
 * shows the screen again (target/screen-push.png). It draws with Robolectric's native graphics, so
 * that the PNG shows the screen; the tests keep the default mode.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void run() throws Exception {
        // Started before the activity, so requests made during setup find it running.
        HttpServer server = CrossPromoServer.start(new File("stubs/crosspromo.example"));
        try {
            Application app = RuntimeEnvironment.getApplication();
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            // asSubclass throws ClassCastException if the launcher class is not an Activity; the
            // launch intent is also handed to the activity.
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                    Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup();
            settle();
            show(controller.get(), "target/screen.png");

            String push = System.getProperty("push");
            if (push != null) {
                Intent message = new Intent();
                // Each pair splits at its first '=', so a=1;b=x=y gives a the value 1 and b the
                // value x=y; every pair needs an '='.
                for (String pair : push.split(";")) {
                    message.putExtra(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
                }
                // The service is created and then started with the message as its intent, flags 0
                // and start id 1.
                Robolectric.buildService(MyFirebaseMessagingService.class, message).create().startCommand(0, 1);
                NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
                for (Notification n : shadowOf(nm).getAllNotifications()) {
                    System.out.println("Notification: " + shadowOf(n).getContentTitle() + " / " + shadowOf(n).getContentText());
                    // Sending the content intent records the started activity, which newIntent
                    // then passes to the running activity instead of building a new one; each
                    // notification gets its own round.
                    n.contentIntent.send();
                    controller.newIntent(shadowOf(app).getNextStartedActivity());
                }
                settle();
                show(controller.get(), "target/screen-push.png");
            }
        } finally {
            server.stop(0);
        }
    }

    /** Lets the list load and the images arrive: they come from other threads onto the main looper. */
    private static void settle() throws InterruptedException {
        // 30 rounds of a 100 ms real sleep and a 300 ms looper step give about 3 s of wall time
        // for other threads to post results and 9 s of clock for delayed main-thread messages.
        for (int i = 0; i < 30; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        }
    }

    private static void show(Activity activity, String screenshot) throws Exception {
        View screen = activity.getWindow().getDecorView();
        // Null when no dialog was shown; one that was dismissed is skipped by the isShowing
        // checks.
        Dialog dialog = ShadowDialog.getLatestDialog();
        System.out.println("Screen of " + activity.getClass().getSimpleName() + ":");
        printTexts(screen);
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog:");
            printTexts(dialog.getWindow().getDecorView());
            ImageView image = dialog.findViewById(R.id.image);
            if (image != null) {
                System.out.println("  banner " + (image.getDrawable() == null ? "not loaded" : "loaded"));
            }
        }
        ViewGroup grid = activity.findViewById(R.id.recycler_view_crosspromtion);
        // Each row is expected to hold an absW image and a tv1 text.
        if (grid != null && grid.isShown()) {
            System.out.println("Promoted apps:");
            for (int i = 0; i < grid.getChildCount(); i++) {
                View item = grid.getChildAt(i);
                boolean icon = ((ImageView) item.findViewById(R.id.absW)).getDrawable() != null;
                System.out.println("  " + ((TextView) item.findViewById(R.id.tv1)).getText()
                        + (icon ? " (icon shown)" : " (no icon)"));
            }
        }

        // Sized from the decor view, so it must already be laid out; the dialog's decor is drawn
        // at the same origin, over the screen.
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(shot);
        screen.draw(canvas);
        if (dialog != null && dialog.isShowing()) {
            dialog.getWindow().getDecorView().draw(canvas);
        }
        // A relative path resolves against the working directory, and the target folder must exist
        // or the stream cannot open.
        File png = new File(screenshot);
        try (FileOutputStream out = new FileOutputStream(png)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    private static void printTexts(View view) {
        // isShown is false for a hidden view and for everything under it, so the whole subtree is
        // skipped; empty texts are not printed.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
