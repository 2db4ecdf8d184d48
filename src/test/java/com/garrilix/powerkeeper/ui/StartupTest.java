/*
 * Checks MStartActivity's start-up version check against the test server and the MWelcomeActivity
 * walkthrough. The check answers asynchronously, so the tests poll for the next started activity
 * or the update dialog instead of reading them right away. Setting server.version or server.force
 * changes what the server reports. The system property powerkeeper.server points the app at other
 * servers and is always restored afterwards. The first-run flag lives in the welcomeLoad shared
 * preferences and decides between the walkthrough and ContainerActivity.
 */
package com.garrilix.powerkeeper.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.garrilix.powerkeeper.R;
import com.garrilix.powerkeeper.TestBase;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetSocketAddress;

/** The start-up version check (MStartActivity) and the first-run walkthrough (MWelcomeActivity). */
public class StartupTest extends TestBase {

    /**
     * Each call builds a new start screen, so one test can launch several times against the same
     * server and preferences.
     */
    private MStartActivity launch() {
        return Robolectric.buildActivity(MStartActivity.class).setup().get();
    }

    /**
     * The one-element array lets the lambda keep the intent it took. getNextStartedActivity
     * removes the intent from the queue, so a second call would return null.
     */
    private Intent waitForStart(MStartActivity activity) {
        final Intent[] next = new Intent[1];
        waitFor("the next screen", () -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /**
     * The first launch goes to the walkthrough and records that the walkthrough has been shown.
     * The second launch, with the flag now false, goes straight to ContainerActivity.
     */
    @Test
    public void sameVersionGoesToWalkthroughOnceThenToMainScreen() {
        MStartActivity first = launch();
        assertEquals(MWelcomeActivity.class.getName(), waitForStart(first).getComponent().getClassName());
        assertTrue(first.isFinishing());
        // The default of true makes a missing key fail the assertion as well.
        assertFalse(first.getSharedPreferences("welcomeLoad", 0).getBoolean("isFirstLoad", true));

        assertEquals(ContainerActivity.class.getName(), waitForStart(launch()).getComponent().getClassName());
    }

    /**
     * The dialog appears only after the server replies, so the test waits until it is both present
     * and showing.
     */
    private Dialog waitForDialog() {
        waitFor("the update dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void forcedUpdateCancelClosesTheApp() {
        // The server reports version 9.9 with force "1". Cancel on the resulting dialog must close
        // the app without starting anything.
        server.version = "9.9";
        server.force = "1";
        MStartActivity activity = launch();
        Dialog dialog = waitForDialog();
        click(dialog.findViewById(R.id.btn_cancle));
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void optionalUpdateCancelMovesOnAndSubmitOpensTheDownload() {
        // Without force, the dialog offers a choice. Submit opens the download address, which is
        // built from the server's base URL.
        server.version = "9.9";
        MStartActivity activity = launch();
        click(waitForDialog().findViewById(R.id.btn_sure));
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(server.url() + "download/powerkeeper.apk", view.getDataString());

        // A second launch checks the other button: cancel must carry on as a normal first run.
        activity = launch();
        click(waitForDialog().findViewById(R.id.btn_cancle));
        assertEquals(MWelcomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void networkErrorOrAnEmptyVersionFileMovesOn() throws Exception {
        // Port 0 takes any free port. Every path is answered with status 200 and no body, since
        // length -1 means no response body.
        HttpServer empty = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        empty.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        empty.start();
        try {
            // Nothing is expected to listen on port 1, so the check fails with a network error and
            // must still move on.
            System.setProperty("powerkeeper.server", "http://127.0.0.1:1/");
            assertNotNull(waitForStart(launch()));
            System.setProperty("powerkeeper.server", "http://127.0.0.1:" + empty.getAddress().getPort() + "/");
            assertNotNull(waitForStart(launch()));
        } finally {
            // Restored so that later tests reach the shared test server again.
            System.setProperty("powerkeeper.server", server.url());
            empty.stop(0);
        }
    }

    /**
     * The pager has four pages and shows the next button only on index 3, the last one.
     */
    @Test
    public void walkthroughShowsNextOnlyOnLastPage() {
        MWelcomeActivity activity = Robolectric.buildActivity(MWelcomeActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.scrollView);
        View next = activity.findViewById(R.id.btnNext);
        assertEquals(4, pager.getAdapter().getCount());
        // Switching pages without animation, then idling, runs the page-change callback that sets
        // the button's visibility.
        pager.setCurrentItem(2, false);
        idle();
        assertEquals(View.GONE, next.getVisibility());
        pager.setCurrentItem(3, false);
        idle();
        assertEquals(View.VISIBLE, next.getVisibility());
        click(next);
        assertEquals(ContainerActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
