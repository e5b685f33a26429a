/*
 * Robolectric tests of the app's launch path, driven by launch(). It builds the launcher activity
 * from the package manager's launch intent and waits until the stored Skin_flag reads 0. It then
 * advances the main looper one second and returns the intent the finishing splash started. The
 * tests check which screen follows: the guide StartActivity on a first launch, MainActivity once
 * FIRST_ENTER is 0, and WebViewActivity when the config's announcement flag is 1. The last test
 * changes the test server's shared config in place, so it restores that flag in a finally block
 * for the tests after it.
 */
package com.fennetor.driver.activity;

import static com.fennetor.AppTestSupport.server;
import static com.fennetor.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.fennetor.AppTestSupport;
import com.fennetor.driver.DriverTestSupport;
import com.fennetor.driver.R;
import com.fennetor.utils.SharedPrefsHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The app's start: BaseApplication, then the launcher SplashActivity, as the system starts them. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest extends AppTestSupport {
    /**
     * Runs before every test, so each launch starts from the event bus
     * DriverTestSupport.freshEventBus sets up.
     */
    @Before
    public void freshEventBus() throws Exception {
        DriverTestSupport.freshEventBus();
    }

    /** Launches the app and returns the screen the splash goes on to, once it has the config. */
    static Intent launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        // Polls until the config has been handled; the default -1 keeps a missing key from passing
        // the check.
        waitFor(() -> SharedPrefsHelper.get(app, "Skin_flag", -1).equals(0));
        // The main looper's clock only moves when told to, so tasks posted with a delay of up to
        // one second run here; the isFinishing check below depends on this.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(splash.isFinishing());
        // Pops the intent the splash started; if it started none this is null and assertOpens
        // fails on getComponent.
        return shadowOf(splash).getNextStartedActivity();
    }

    static void assertOpens(Class<?> screen, Intent intent) {
        // Compares only the component's class name, so extras and flags are not checked here.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    /** The page showing the third guide image. */
    static View thirdPage(ViewPager pager) {
        // Searches the pager's children by drawable resource because the child order need not
        // follow the page order.
        for (int i = 0; i < pager.getChildCount(); i++) {
            ImageView page = (ImageView) pager.getChildAt(i);
            if (shadowOf(page.getDrawable()).getCreatedFromResId() == R.mipmap.start3) return page;
        }
        throw new AssertionError("the third page is not shown");
    }

    @Test
    public void firstLaunchShowsTheGuideWhoseThirdPageEntersTheMainScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent next = launch();
        assertOpens(StartActivity.class, next);
        // BaseApplication keeps the request settings the account screens read.
        assertEquals(server().url(), SharedPrefsHelper.get(app, "URL", ""));
        assertEquals("driver", SharedPrefsHelper.get(app, "CLIENT_TYPE", ""));

        StartActivity guide = Robolectric.buildActivity(StartActivity.class, next).setup().get();
        ViewPager pager = (ViewPager) guide.findViewById(R.id.viewpager);
        // Three guide pages; the enter view stays hidden until the last page, index 2, is current.
        assertEquals(3, pager.getAdapter().getCount());
        View enter = guide.findViewById(R.id.tv_enter);
        assertEquals(View.GONE, enter.getVisibility());
        pager.setCurrentItem(2);
        assertEquals(View.VISIBLE, enter.getVisibility());
        // Clicking the third page's image, not the enter view, is what opens the main screen here.
        thirdPage(pager).performClick();

        assertOpens(MainActivity.class, shadowOf(guide).getNextStartedActivity());
        assertTrue(guide.isFinishing());
        // FIRST_ENTER 0 records that the guide was seen; laterLaunchesGoStraightToTheMainScreen
        // sets the same value itself.
        assertEquals(0, SharedPrefsHelper.get(app, "FIRST_ENTER", -1));
    }

    @Test
    public void theAppStartsWithoutThePhoneStatePermission() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The permission is denied first and onCreate is called again, so the application's
        // start-up runs without it before the splash launches.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setReadPhoneStatePermission(false);
        app.onCreate();
        assertOpens(StartActivity.class, launch());
    }

    @Test
    public void laterLaunchesGoStraightToTheMainScreen() throws Exception {
        SharedPrefsHelper.put(RuntimeEnvironment.getApplication(), "FIRST_ENTER", 0);
        assertOpens(MainActivity.class, launch());
    }

    @Test
    public void anAnnouncementInTheConfigShowsItsPageThenTheMainScreen() throws Exception {
        // This is the server's live config object, so the change is seen by the next config
        // request.
        JSONObject announcement = server().data.getJSONObject("config").getJSONObject("announcement");
        announcement.put("flag", 1);
        try {
            Intent next = launch();
            assertOpens(WebViewActivity.class, next);
            assertEquals("announcement", next.getStringExtra("attr"));
            assertTrue(next.getStringExtra("url").startsWith(server().url() + "/app/announcement?uuid="));

            Activity page = Robolectric.buildActivity(WebViewActivity.class, next).setup().get();
            WebView web = (WebView) page.findViewById(R.id.webview);
            // Starting a tel: link on the page must not open anything, as the null check two
            // seconds later shows.
            shadowOf(web).getWebViewClient().onPageStarted(web, "tel:4008001234", null); // a phone link on the page
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            assertNull(shadowOf(page).getNextStartedActivity());
            // The main screen opens between two and three seconds of looper time after the page
            // was set up, and the page finishes.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertOpens(MainActivity.class, shadowOf(page).getNextStartedActivity());
            assertTrue(page.isFinishing());
        } finally {
            // Restores the default so later tests get no announcement.
            announcement.put("flag", 0);
        }
    }
}
