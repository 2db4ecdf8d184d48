package com.garrilix.powerkeeper;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.garrilix.powerkeeper.api.ApiService;
import com.garrilix.powerkeeper.entity.User;
import com.garrilix.powerkeeper.entity.UserReturn;
import com.garrilix.powerkeeper.server.StubServer;
import com.garrilix.powerkeeper.utils.RIMUtils;
import com.garrilix.powerkeeper.utils.UserUtils;
import com.garrilix.powerkeeper.utils.http.OkHttpClientManager;
import com.garrilix.powerkeeper.widget.LoadingDialog;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.squareup.okhttp.Request;

import io.rong.imkit.RongIM;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

/** Runs each test against the stub server, reset to its seed, with the app pointed at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class TestBase {
    protected static StubServer server;
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @BeforeClass
    public static void startServer() throws Exception {
        // Static, so one server and one property serve every test class in the JVM.
        if (server == null) {
            server = new StubServer(0).start();
            System.setProperty("powerkeeper.server", server.url());
        }
    }

    @Before
    public void resetServer() {
        // Each test starts from the seed data, whatever earlier tests wrote.
        server.reset();
    }

    /**
     * Destroys what start() opened (screens leave the event bus), ends the chat stand-in's
     * connection and forgets the shared loading dialog, which a screen left mid-load keeps showing.
     */
    @After
    public void closeActivities() {
        for (ActivityController<?> controller : controllers) {
            // Goes through the lifecycle in order so each screen's teardown runs.
            controller.pause().stop().destroy();
        }
        RongIM.getInstance().disconnect();
        ReflectionHelpers.setField(LoadingDialog.getInstance(), "dialog", null);
    }

    /** Starts an activity as the system would; it is destroyed after the test. */
    protected <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup runs create, start, resume and makes the window visible.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        return controller.get();
    }

    /**
     * Animations off for a pull-to-refresh frame: Robolectric's clock stands still while the looper
     * idles, so its scroll, re-posting itself until its time is up, would never end.
     */
    protected static void animationsOff(PtrFrameLayout ptr) {
        ptr.setDurationToClose(0);
        ptr.setDurationToCloseHeader(0);
    }

    /** Sends one ApiService call and answers its body, parsed as type (String: as it came). */
    protected static <T> T call(Class<T> type, Consumer<OkHttpClientManager.ResultCallback<String>> request) {
        // A one-slot array, because the callback cannot assign a local variable.
        String[] body = new String[1];
        request.accept(new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                throw new AssertionError(e);
            }

            @Override
            public void onResponse(String response) {
                body[0] = response;
            }
        });
        waitFor("the answer", () -> body[0] != null);
        // A String type returns the body unparsed; any other type goes through Gson.
        return type == String.class ? type.cast(body[0]) : new Gson().fromJson(body[0], type);
    }

    /**
     * The server's next answer to method is HTTP 500, as a dropped network gives; later ones are
     * real. Answers whether that failure has been served.
     */
    protected static AtomicBoolean failOnce(String method) {
        return failOnce(method, null);
    }

    /** As failOnce, with this answer (a refusal, say) in place of the HTTP 500. */
    protected static AtomicBoolean failOnce(String method, JsonObject answer) {
        // The current handler is read from the server's private map before it is replaced.
        StubServer.Api real = ReflectionHelpers.<Map<String, StubServer.Api>>getField(server, "apis").get(method);
        AtomicBoolean failed = new AtomicBoolean();
        server.on(method, req -> {
            // The real handler goes back before the failure is served, so the retry that follows
            // gets a real answer.
            server.on(method, real);
            failed.set(true);
            if (answer == null) {
                throw new IOException("network down");
            }
            return answer;
        });
        return failed;
    }

    /** Holds the AsyncTasks started from now on (reset after the test); the test runs them itself. */
    protected static List<Runnable> holdTasks() {
        List<Runnable> tasks = new ArrayList<>();
        // Started tasks are only collected, so the test decides when and in what order they run.
        ShadowPausedAsyncTask.overrideExecutor(tasks::add);
        return tasks;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs in as LoginActivity does (password 123456): the server session, the stored user, the chat. */
    protected static User login(String mobile) {
        // Waits for the login answer before storing the user.
        User user = call(UserReturn.class, cb -> ApiService.login(mobile, "123456", cb, "test")).getData();
        UserUtils.saveUser(RuntimeEnvironment.getApplication(), user);
        // Registers the chat unread listener, as LoginActivity does after login.
        RIMUtils.registUnReadedListener();
        return user;
    }

    /**
     * Clicks and lets the main looper run: ButterKnife's click debounce re-enables all clicks
     * through a posted message, which must run before the next click (even in the next test).
     */
    protected static void click(View view) {
        view.performClick();
        idle();
    }

    /** Idles the main looper until the condition holds; answers come from other threads. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        // A 10 s limit. The looper idles before each check, and the 20 ms sleep lets other threads
        // finish their work.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // The condition is always checked at least once, even after the deadline.
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
