package com.fennetor.driver;

import static com.fennetor.AppTestSupport.server;


import com.fennetor.AppTestSupport;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import de.greenrobot.event.EventBus;

/** What the start-up, push, tracking and log tests share. */
public final class DriverTests {
    /**
     * A bus of this test's own: the screens of earlier tests are never destroyed, so they would
     * still answer its events.
     */
    public static void freshEventBus() throws Exception {
        Field instance = EventBus.class.getDeclaredField("defaultInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** A new driver on the stand-in, so a test may change it freely. */
    public static JSONObject newDriver() throws Exception {
        JSONArray users = server().data.getJSONArray("users");
        JSONObject user = (JSONObject) users.getJSONObject(0).clone();
        user.put("id", String.valueOf(40000 + users.size()));
        user.put("mobile", "1370000" + (1000 + users.size()));
        users.add(user);
        return user;
    }

    /** The prefs the login screen leaves for a signed-in driver. */
    public static void signIn(JSONObject user) throws Exception {
        AppTestSupport.signIn(RuntimeEnvironment.getApplication(), user);
    }
}
