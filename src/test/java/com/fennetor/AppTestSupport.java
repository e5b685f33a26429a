package com.fennetor;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.fennetor.utils.SharedPrefsHelper;

import java.util.concurrent.Callable;

import stubserver.StubServer;

/** Shared by the tests: the in-process backend stand-in, and waiting for its replies on the main looper. */
public final class AppTestSupport {
    private static StubServer server;

    public static synchronized StubServer server() throws Exception {
        if (server == null) {
            server = StubServer.start(0);
            System.setProperty("fennetor.server", server.url());
        }
        return server;
    }

    /** The prefs that BaseApplication.initAppParams writes, while the tests run under a plain Application. */
    public static void putAppParams(Context c) throws Exception {
        SharedPrefsHelper.put(c, "VERSION", "3.0");
        SharedPrefsHelper.put(c, "COMMON_PARAMS",
                "uuid=test-device&device_token=&req_id=1&c_id=test-cid&ts=0&client_type=driver&client=android&version=3.0");
        SharedPrefsHelper.put(c, "URL", server().url());
        SharedPrefsHelper.put(c, "PAGE_URL", server().url());
        SharedPrefsHelper.put(c, "CLIENT_TYPE", "driver");
        SharedPrefsHelper.put(c, "CID", "test-cid");
    }

    /** Runs the main looper until done, for at most ten seconds. */
    public static void waitFor(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.call()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("no answer in time");
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
