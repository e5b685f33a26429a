package com.fennetor;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.fennetor.utils.SharedPrefsHelper;

import com.zhy.http.okhttp.OkHttpUtils;

import java.util.concurrent.Callable;

import okhttp3.Dispatcher;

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

    /** Signs the user in on the stand-in and keeps the prefs that the login screen keeps (UserApi.saveUserInfo). */
    public static StubServer.Session signIn(Context c, JSONObject user) throws Exception {
        StubServer.Session session = server().signIn(user, "k3x9q2m8z1ab");
        SharedPrefsHelper.put(c, "id", user.getString("id"));
        SharedPrefsHelper.put(c, "access_token", session.token);
        SharedPrefsHelper.put(c, "dynamic_key", session.key);
        SharedPrefsHelper.put(c, "mobile", user.getString("mobile"));
        SharedPrefsHelper.put(c, "token_expires", String.valueOf(session.expires));
        return session;
    }

    /** Runs the main looper until no request is under way and every reply has been handled. */
    public static void waitForReplies() throws Exception {
        Dispatcher requests = OkHttpUtils.getOkHttpClient().dispatcher();
        do {
            waitFor(() -> requests.runningCallsCount() + requests.queuedCallsCount() == 0);
            shadowOf(Looper.getMainLooper()).idle();
        } while (requests.runningCallsCount() + requests.queuedCallsCount() > 0);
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
