package com.garrilix.powerkeeper;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.garrilix.powerkeeper.server.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start: with the stub server running, launches the app's launcher activity as a launcher
 * would (Robolectric is the host), follows each activity it starts and saves a PNG of each
 * screen under target/screens/. Run: see README.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        // Without server.port, port 0 lets the system pick a free port.
        StubServer server = new StubServer(Integer.getInteger("server.port", 0)).start();
        // Set before any activity starts, so the app's requests go to the stub.
        System.setProperty("powerkeeper.server", server.url());
        System.out.println("stub server at " + server.url());
        Application app = RuntimeEnvironment.getApplication();
        Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        File dir = new File("target/screens");
        dir.mkdirs();
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // The first launch ends at the walkthrough, which waits for a tap; a later launch goes on.
        for (int n = 1, launch = 1; n <= 20; n++) {
            // When nothing was started, the launcher intent is used once more; a second empty turn
            // ends the run.
            if (next == null && launch++ < 2) {
                next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            }
            if (next == null) {
                break;
            }
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            System.out.println("starting " + type.getName());
            Activity activity = Robolectric.buildActivity(type, next).setup().get();
            // The clock moves on as it would on a device (idle() alone would chase an animation
            // that re-posts itself until its time is up, on a clock that stands still).
            for (int i = 0; i < 60; i++) {
                // Each screen gets 60 steps of 50 ms, 3 s of app time, running up to 200 due tasks
                // per step. The real sleep lets network threads answer.
                ShadowSystemClock.advanceBy(Duration.ofMillis(50));
                for (int k = 0; k < 200 && !looper.isIdle(); k++) {
                    looper.runOneTask();
                }
                Thread.sleep(50);
            }
            View root = activity.getWindow().getDecorView();
            // At least 1 x 1, since a bitmap cannot have zero size.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // The leading number keeps the files in the order the screens were started.
            File png = new File(dir, n + "-" + type.getSimpleName() + ".png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("saved " + png);
            // The intent the screen above started, or null.
            next = shadowOf(app).getNextStartedActivity();
        }
        server.stop();
    }
}
