package com.elnoren.teacher;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.elnoren.stubserver.ApiServer;
import com.lzy.okgo.OkGo;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import es.dmoral.prefs.Prefs;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests: one server stand-in for the JVM (the app's Url reads its address once), its seed
 * loaded again before each test, the permissions granted, and waits for the app's HTTP round trips.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static ApiServer SERVER = startServer();
    private static final int PORT = SERVER.port();
    private static boolean offline;

    private static ApiServer startServer() {
        ApiServer server = ApiServer.start(0);
        System.setProperty("elnoren.api", server.baseUrl());
        return server;
    }

    protected Context app;

    @Before
    public void resetServer() {
        if (offline) online();
        SERVER.reset();
        app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
    }

    /** Stops the server stand-in: the app's requests now fail on the network. */
    protected static void offline() {
        SERVER.stop();
        offline = true;
    }

    /** Starts the server stand-in again on its port, its state loaded from the seed. */
    protected static void online() {
        SERVER = ApiServer.start(PORT);
        offline = false;
    }

    /** Saves the seed teacher's login, as LoginActivity does. */
    protected void loggedIn() {
        Prefs.with(app).write("teacherId", "1");
    }

    protected static <T extends Activity> T start(Class<T> activity) {
        T started = Robolectric.buildActivity(activity).setup().get();
        settle();
        return started;
    }

    /** Runs the main looper until no request is in flight and nothing is left to run. */
    protected static void settle() {
        long end = System.currentTimeMillis() + 10_000;
        int quiet = 0;
        while (quiet < 3) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean busy = OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() > 0
                    || !shadowOf(Looper.getMainLooper()).isIdle();
            quiet = busy ? 0 : quiet + 1;
            pause();
            if (System.currentTimeMillis() > end) fail("the app's requests did not settle");
        }
    }

    /** Runs the main looper until the condition holds. */
    protected static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idle();
            pause();
            if (System.currentTimeMillis() > end) fail("condition not reached");
        }
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static void pause() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
