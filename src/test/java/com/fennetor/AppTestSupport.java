/*
 * Base class for the Robolectric tests. It provides one StubServer per JVM, whose URL is published
 * as a system property before any test starts the app. It also provides helpers that write the
 * preferences a real sign-in or splash would write, and main-looper loops that wait for OkHttp
 * replies or for a started activity. All waiting goes through waitFor, which polls and gives up
 * after ten seconds.
 */
package com.fennetor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fennetor.driver.utils.DriverUtils;
import com.fennetor.utils.SharedPrefsHelper;

import com.zhy.http.okhttp.OkHttpUtils;

import java.io.IOException;
import java.util.concurrent.Callable;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.BeforeClass;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/**
 * Shared by the tests: the in-process backend stand-in, waiting for its replies and the next screen on the main
 * looper, and dragging the pickers' wheels.
 * Test classes extend it, so the stand-in is up before the app starts (BaseApplication reads its address).
 */
public abstract class AppTestSupport {
    /**
     * Shared by every test class in the JVM; it is created lazily under the class lock, so only
     * the first caller starts it.
     */
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server();
    }

    public static synchronized StubServer server() throws Exception {
        if (server == null) {
            server = StubServer.start(0);
            // The property is set right after the start, so every later app start in the JVM finds
            // the same server.
            System.setProperty("fennetor.server", server.url());
        }
        return server;
    }

    /** Signs the user in on the stand-in and keeps the prefs that the login screen keeps (UserApi.saveUserInfo). */
    public static StubServer.Session signIn(JSONObject user) throws Exception {
        Context c = RuntimeEnvironment.getApplication();
        StubServer.Session session = server().signIn(user, "k3x9q2m8z1ab");
        SharedPrefsHelper.put(c, "id", user.getString("id"));
        SharedPrefsHelper.put(c, "access_token", session.token);
        SharedPrefsHelper.put(c, "dynamic_key", session.key);
        SharedPrefsHelper.put(c, "mobile", user.getString("mobile"));
        SharedPrefsHelper.put(c, "token_expires", String.valueOf(session.expires));
        // Profile fields the user lacks are stored as empty strings, which overwrites any values
        // an earlier test left.
        for (String field : new String[]{"nick_name", "avatar", "real_name"}) {
            SharedPrefsHelper.put(c, field, user.containsKey(field) ? user.getString(field) : "");
        }
        return session;
    }

    /** Keeps the stand-in's config as the splash screen keeps it. */
    public static void keepConfig() throws Exception {
        Context c = RuntimeEnvironment.getApplication();
        // Sends whatever common params are kept in prefs as the query (empty on a fresh install)
        // and saves only the reply's result object.
        String reply = new OkHttpClient().newCall(new Request.Builder().url(server().url() + "/commons/app_config?"
                + SharedPrefsHelper.get(c, "COMMON_PARAMS", "")).build()).execute().body().string();
        DriverUtils.SaveConfigData(c, JSON.parseObject(reply).getJSONObject("result").toJSONString());
    }

    /** The app's requests from now on fail as they do without a network (the next test's app start puts its client back). */
    public static void offline() {
        // Every call through the replaced client fails in its interceptor before any connection is
        // tried.
        OkHttpUtils.initClient(new OkHttpClient.Builder().addInterceptor(chain -> {
            throw new IOException("offline");
        }).build());
    }

    /** Runs the main looper until no request is under way and every reply has been handled. */
    public static void waitForReplies() throws Exception {
        Dispatcher requests = OkHttpUtils.getOkHttpClient().dispatcher();
        // A reply's handler may post to the main looper, and that work may start another request.
        // Waiting and idling therefore repeat until the dispatcher is still empty after an idle.
        do {
            waitFor(() -> requests.runningCallsCount() + requests.queuedCallsCount() == 0);
            shadowOf(Looper.getMainLooper()).idle();
        } while (requests.runningCallsCount() + requests.queuedCallsCount() > 0);
    }

    /** The next screen the activity starts, once it has started one. */
    public static Intent nextStarted(Activity activity) throws Exception {
        // Idling may be needed before the start is recorded, hence the wait.
        // getNextStartedActivity then consumes the intent, so a second call sees the one after it.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Drags the wheel up by the given number of rows (a row is twice its 16sp text). */
    public static void dragUp(View wheel, int rows) {
        // Repeats WheelView's row-height formula for a 16sp adapter, truncation included; a wheel
        // with another text size would move by a different number of rows.
        float row = 2 * (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, wheel.getResources().getDisplayMetrics());
        long t = SystemClock.uptimeMillis();
        // All three events are at x 10 and y 300, with the move ending rows rows higher. WheelView
        // rounds the resulting negative offset to a step of +rows items.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 300, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, 300 - row * rows, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 10, 300 - row * rows, 0));
    }

    /** Runs the main looper until done, for at most ten seconds. */
    public static void waitFor(Callable<Boolean> done) throws Exception {
        // Wall-clock deadline; each round sleeps 20 ms so OkHttp's threads can make progress, then
        // runs pending main-looper work.
        long end = System.currentTimeMillis() + 10000;
        while (!done.call()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("no answer in time");
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
