package com.garrilix.powerkeeper;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.garrilix.powerkeeper.api.ApiService;
import com.garrilix.powerkeeper.entity.User;
import com.garrilix.powerkeeper.entity.UserReturn;
import com.garrilix.powerkeeper.server.StubServer;
import com.garrilix.powerkeeper.utils.UserUtils;
import com.garrilix.powerkeeper.utils.http.OkHttpClientManager;
import com.squareup.okhttp.Request;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/** Runs each test against the stub server, reset to its seed, with the app pointed at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class TestBase {
    protected static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        if (server == null) {
            server = new StubServer(0).start();
            System.setProperty("powerkeeper.server", server.url());
        }
    }

    @Before
    public void resetServer() {
        server.reset();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs in as LoginActivity does (password 123456): the server session, then the stored user. */
    protected static User login(String mobile) {
        final UserReturn[] answer = new UserReturn[1];
        ApiService.login(mobile, "123456", new OkHttpClientManager.ResultCallback<UserReturn>() {
            @Override
            public void onError(Request request, Exception e) {
                throw new AssertionError(e);
            }

            @Override
            public void onResponse(UserReturn response) {
                answer[0] = response;
            }
        }, "test");
        waitFor("log-in", () -> answer[0] != null);
        UserUtils.saveUser(RuntimeEnvironment.getApplication(), answer[0].getData());
        return answer[0].getData();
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
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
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
