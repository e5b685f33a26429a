/*
 * Tests that a session ended elsewhere, or replies the app can no longer decrypt, send every open
 * screen away and open the login screen once. Before each test the event bus is reset and isFirst
 * is set so no coach marks appear. After each test the looper runs ten seconds so the next test
 * may open the login screen again. loginScreens drains every intent the application started and
 * keeps the LoginActivity ones, so each check sees the whole count.
 */
package com.fennetor.driver.base;

import static com.fennetor.AppTestSupport.server;
import static com.fennetor.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.fennetor.driver.DriverTestSupport;
import com.fennetor.AppTestSupport;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.fennetor.driver.R;
import com.fennetor.driver.activity.MainActivity;
import com.fennetor.driver.activity.SetUpActivity;
import com.fennetor.utils.SharedPrefsHelper;
import com.fennetor.utils.common.activity.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** A session that ends elsewhere, or replies the app can no longer read: back to the login screen, once. */
@RunWith(RobolectricTestRunner.class)
public class ForcedLoginTest extends AppTestSupport {
    @Before
    public void noCoachMarks() throws Exception {
        DriverTestSupport.freshEventBus();
        // isFirst set to 1 keeps coach marks from opening over the screens.
        SharedPrefsHelper.put(RuntimeEnvironment.getApplication(), "isFirst", "1");
    }

    @After
    public void letTheLoginScreenOpenAgain() {
        // The login screen opens at most once in ten seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
    }

    private static <T extends Activity> T open(Class<T> screen) {
        Application app = RuntimeEnvironment.getApplication();
        return Robolectric.buildActivity(screen, new Intent(app, screen)).setup().get();
    }

    /** The login screens opened so far. */
    private static List<Intent> loginScreens() {
        List<Intent> logins = new ArrayList<>();
        // Each call removes one started intent, so this empties the queue and counts every login
        // screen.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (LoginActivity.class.getName().equals(i.getComponent().getClassName())) logins.add(i);
        }
        return logins;
    }

    private static void assertOneLoginScreenWithItsMessage(List<Intent> logins) {
        assertEquals(1, logins.size());
        // The login screen gets the error_code parameter and the reminder message, and the stored
        // mobile is cleared.
        assertEquals("error_code", logins.get(0).getStringExtra("param"));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.exception_login_reminder),
                logins.get(0).getStringExtra("message"));
        assertEquals("", SharedPrefsHelper.get(RuntimeEnvironment.getApplication(), "mobile", ""));
    }

    @Test
    public void aLoginOnTheSameAccountElsewhereEndsThisOne() throws Exception {
        JSONObject user = DriverTestSupport.newDriver();
        AppTestSupport.signIn(user);
        SetUpActivity settings = open(SetUpActivity.class);
        // The server records a newer login for the same user from another phone, so this phone's
        // next request gets the forced-login reply.
        server().signIn(user, "another-phone");
        MainActivity main = open(MainActivity.class);

        waitFor(main::isFinishing);
        // The settings screen opened before also finishes, so every open screen is closed.
        assertTrue(settings.isFinishing());
        assertOneLoginScreenWithItsMessage(loginScreens());
    }

    @Test
    public void repliesThatNoLongerDecryptEndTheSession() throws Exception {
        AppTestSupport.signIn(DriverTestSupport.newDriver());
        // A wrong key means this phone can no longer decrypt the replies, and that ends the
        // session just as a login elsewhere does.
        SharedPrefsHelper.put(RuntimeEnvironment.getApplication(), "dynamic_key", "not-the-key");
        SetUpActivity settings = open(SetUpActivity.class);
        MainActivity main = open(MainActivity.class);

        waitFor(main::isFinishing);
        assertTrue(settings.isFinishing());
        assertOneLoginScreenWithItsMessage(loginScreens());
    }
}
