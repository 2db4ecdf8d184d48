package com.garrilix.powerkeeper.project;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.garrilix.powerkeeper.R;
import com.garrilix.powerkeeper.TestBase;
import com.garrilix.powerkeeper.entity.PopularProjectReturn;
import com.garrilix.powerkeeper.server.StubServer;
import com.garrilix.powerkeeper.ui.mine.MineControllerActivity;
import com.google.gson.Gson;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

/** Opens project screens in the hub and destroys them after each test (their fragments leave the event bus). */
public abstract class ProjectTestBase extends TestBase {
    private ActivityController<MineControllerActivity> controller;
    protected MineControllerActivity activity;

    @After
    public void destroy() {
        // Null when open() was not called in this test.
        if (controller != null) {
            // Pause, stop and destroy run in lifecycle order. Only destroy lets the fragments
            // unregister from the event bus, so later tests get no stray events.
            controller.pause().stop().destroy();
        }
    }

    /** Opens the timeline as a popular-project row does: START 22 with the id and the project. */
    protected void open(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MineControllerActivity.class)
                .putExtra("START", 22).putExtra("projectId", id).putExtra("project", project(id));
        controller = Robolectric.buildActivity(MineControllerActivity.class, intent).setup();
        activity = controller.get();
        // The timeline is ready once its expandable adapter is set.
        waitFor("the timeline", () -> list().getExpandableListAdapter() != null);
    }

    protected static PopularProjectReturn.PopularProject project(String id) {
        // The project row is parsed from the server's JSON, as a popular-project list row would
        // be.
        return new Gson().fromJson(server.find("projects", id), PopularProjectReturn.PopularProject.class);
    }

    protected ExpandableListView list() {
        return activity.findViewById(R.id.expandableListView);
    }

    /** The screen on top. */
    protected Fragment top() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    protected View view(int id) {
        // Throws if no fragment is in the container yet.
        return top().getView().findViewById(id);
    }

    protected String text(int id) {
        return text(top().getView(), id);
    }

    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The entry cards of step c of stage g, as the timeline builds them. */
    protected List<View> cards(int g, int c) {
        // The child view is built fresh (null convertView); its inner list holds the entry cards.
        ListView steps = list().getExpandableListAdapter().getChildView(g, c, false, null, list()).findViewById(R.id.rlvContent);
        List<View> cards = new ArrayList<>();
        for (int i = 0; i < steps.getAdapter().getCount(); i++) {
            cards.add(steps.getAdapter().getView(i, null, steps));
        }
        return cards;
    }

    /**
     * Runs the main looper for ms of its clock in 10 ms steps: the pull-to-refresh animation
     * re-posts itself without delay, so idle() would never end while it runs.
     */
    protected static void later(long ms) {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // ms is rounded up to 10 ms steps. For example, later(25) runs three steps, which is 30 ms
        // of looper time.
        for (long t = 0; t < ms; t += 10) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(10));
            // At most 100 tasks per step, so an animation that re-posts itself cannot spin
            // forever.
            for (int i = 0; i < 100 && !looper.isIdle(); i++) {
                looper.runOneTask();
            }
        }
    }

    /** waitFor for screens with pull-to-refresh: the clock runs in steps instead of idle(). */
    protected static void waitLater(String what, BooleanSupplier condition) {
        // The 10 s deadline uses the wall clock, because later() moves only the looper's clock.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            later(50);
            // The short park gives background request threads time to answer.
            LockSupport.parkNanos(10000000);
        }
    }

    protected static void waitForToast(String text) {
        waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Answers the image picker the screen opened with one picture; returns once it is uploaded. */
    protected void pickImage() throws Exception {
        // Remembered so the wait below can tell the upload's dialog from an older one.
        Dialog before = ShadowDialog.getLatestDialog();
        ShadowActivity shadow = shadowOf(activity);
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        File file = new File(activity.getCacheDir(), "pick.png");
        Files.write(file.toPath(), StubServer.placeholderPng(0x2d8cf0));
        shadow.receiveResult(pick, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", new ArrayList<>(Collections.singletonList(file.getPath()))));
        // The upload is done once a newer dialog has appeared and been dismissed.
        waitFor("the upload", () -> ShadowDialog.getLatestDialog() != before && !ShadowDialog.getLatestDialog().isShowing());
    }
}
