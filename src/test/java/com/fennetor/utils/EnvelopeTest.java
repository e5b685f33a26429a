/*
 * Exercises how BasicRequest's decrypting POST hands a reply to its callback, using a
 * client-report call against the test server. A reply that is plain JSON goes to JsonData
 * unchanged. A reply that fails to decrypt with the stored dynamic_key produces no callback at
 * all, posts a login_again event on the default EventBus and clears the stored mobile.
 */
package com.fennetor.utils;

import static com.fennetor.AppTestSupport.server;
import static com.fennetor.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.alibaba.fastjson.JSON;
import com.fennetor.AppTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

/** How the request layer reads the reply envelope. */
@RunWith(RobolectricTestRunner.class)
public class EnvelopeTest extends AppTestSupport {
    /**
     * Wrapped in a synchronized list because it is filled by the request callback and read by
     * waitFor's polling.
     */
    private final List<String> replies = Collections.synchronizedList(new ArrayList<String>());
    private final List<Object> events = new ArrayList<>();

    private final JsonCallback callback = new JsonCallback() {
        @Override
        public void JsonData(String json) {
            replies.add(json);
        }

        @Override
        public void ErrorData(Exception e) {
        }
    };

    @Subscribe
    public void onEvent(String event) {
        events.add(event);
    }

    private void clientReport(String token) throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // Each call builds a bare Activity to serve as both constructor arguments, and sends cid
        // c1 with the given token in the query string.
        new BasicRequest(activity, activity).PostRequest_AESDecryptNoProgress("个推",
                server().url() + "/users/client_report?access_token=" + token,
                Collections.singletonMap("cid", "c1"), callback);
    }

    @Test
    public void aPlainResultReachesTheCallbackAsItIs() throws Exception {
        clientReport("no-such-token");
        waitFor(() -> !replies.isEmpty());
        assertEquals(9003, (int) JSON.parseObject(replies.get(0)).getInteger("code"));
    }

    @Test
    public void aResultThatNoLongerDecryptsAsksForLoginAgain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The server signs the user in with one session key while the app keeps a different
        // dynamic_key, so the app cannot decrypt the reply.
        String token = server().signIn(server().data.getJSONArray("users").getJSONObject(0), "the-session-key").token;
        SharedPrefsHelper.put(app, "dynamic_key", "another-key");
        SharedPrefsHelper.put(app, "mobile", "13800138000");
        // Registered only around the request and removed in finally, so this object does not stay
        // subscribed for other tests even when waitFor throws.
        EventBus.getDefault().register(this);
        try {
            clientReport(token);
            waitFor(() -> !events.isEmpty());
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertEquals("login_again", events.get(0));
        assertTrue(replies.isEmpty());
        assertEquals("", SharedPrefsHelper.get(app, "mobile", ""));
    }
}
