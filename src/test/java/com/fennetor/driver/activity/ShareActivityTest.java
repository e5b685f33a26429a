/*
 * Tests the promo page opened from the main screen and sharing from that page. Before each test a
 * fresh event bus is set up and isFirst is stored as "1". With the start_up flag on, the first
 * MainActivity opens the promo page, a second one does not, and resuming opens it again only after
 * a long enough pause. pausedHoursAgo back-dates the pause time through BaseActivity's static map.
 * The sharing test drives the page's WebViewClient by hand and checks the share popup's toast and
 * its dismissal.
 */
package com.fennetor.driver.activity;

import static com.fennetor.AppTestSupport.server;
import static com.fennetor.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSONObject;
import com.fennetor.AppTestSupport;
import com.fennetor.driver.DriverTestSupport;
import com.fennetor.driver.R;
import com.fennetor.driver.base.BaseActivity;
import com.fennetor.utils.SharedPrefsHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Map;

/** The promo page the config asks for, and sharing a page to WeChat, which the device doesn't have. */
@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest extends AppTestSupport {
    @Before
    public void noCoachMarks() throws Exception {
        DriverTestSupport.freshEventBus();
        // isFirst is stored before any screen starts, so every screen reads it at creation.
        SharedPrefsHelper.put(RuntimeEnvironment.getApplication(), "isFirst", "1");
    }

    /**
     * The promo intent targets ShareActivity with the server's /app/activity URL and type 1.
     */
    static void assertPromoPage(Intent intent) throws Exception {
        assertEquals(ShareActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(server().url() + "/app/activity", intent.getStringExtra("url"));
        assertEquals(1, intent.getIntExtra("type", 0));
    }

    /** Pauses the screen and resumes it as if it had been paused that many hours ago. */
    @SuppressWarnings("unchecked")
    private static void pausedHoursAgo(ActivityController<?> screen, int hours) throws Exception {
        screen.pause().stop();
        // pageEnterTimes is a static field keyed by class name, which is why it is read with
        // get(null).
        Field pauses = BaseActivity.class.getDeclaredField("pageEnterTimes");
        pauses.setAccessible(true);
        ((Map<String, Long>) pauses.get(null)).put(screen.get().getClass().getName(), System.currentTimeMillis() - hours * 3600 * 1000L);
        screen.restart().resume();
    }

    @Test
    public void thePromoPageOpensOnTheFirstEntryAndAfterALongPause() throws Exception {
        JSONObject startUp = server().data.getJSONObject("config").getJSONObject("start_up");
        // The flag is restored to 0 in finally, so the tests that follow see the promo turned off
        // even if this one fails.
        startUp.put("flag", 1);
        try {
            // launch returns the MainActivity intent that the splash screen starts.
            Intent main = SplashActivityTest.launch();
            MainActivity screen = Robolectric.buildActivity(MainActivity.class, main).setup().get();
            Intent promo = shadowOf(screen).getNextStartedActivity();
            assertPromoPage(promo);
            ShareActivity page = Robolectric.buildActivity(ShareActivity.class, promo).setup().get();
            String loaded = shadowOf((WebView) page.findViewById(R.id.share_webView)).getLastLoadedUrl();
            // The loaded URL is the page URL with a uuid parameter added and urlDomain set to the
            // server's URL plus "/" at the end.
            assertTrue(loaded, loaded.startsWith(server().url() + "/app/activity?uuid="));
            assertTrue(loaded, loaded.endsWith("&urlDomain=" + server().url() + "/"));

            ActivityController<MainActivity> next = Robolectric.buildActivity(MainActivity.class, main).setup();
            // A second MainActivity in the same run opens no promo page on its first entry.
            assertNull(shadowOf(next.get()).getNextStartedActivity());
            // The config's interval is 2 hours: a screen paused an hour ago opens nothing, one paused three hours ago the page.
            pausedHoursAgo(next, 1);
            assertNull(shadowOf(next.get()).getNextStartedActivity());
            pausedHoursAgo(next, 3);
            assertPromoPage(shadowOf(next.get()).getNextStartedActivity());
        } finally {
            startUp.put("flag", 0);
        }
    }

    @Test
    public void sharingAPageToWeChatSaysItIsNotInstalled() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The extras are the same ones the promo intent carries.
        Intent intent = new Intent(app, ShareActivity.class).putExtra("url", server().url() + "/app/activity").putExtra("type", 1);
        ShareActivity page = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
        WebView web = (WebView) page.findViewById(R.id.share_webView);
        // A tel: link is passed through onPageStarted and onPageFinished without raising any
        // popup. Only the finished page with share_param=1 shows the share popup.
        shadowOf(web).getWebViewClient().onPageStarted(web, "tel:4008001234", null); // a phone link on the page
        shadowOf(web).getWebViewClient().onPageFinished(web, "tel:4008001234");
        shadowOf(web).getWebViewClient().onPageFinished(web, server().url() + "/app/activity?share_param=1");

        // The popup is fetched from the shadow application, which records the popup windows shown.
        PopupWindow share = shadowOf(app).getLatestPopupWindow();
        share.getContentView().findViewById(R.id.tv_take_quan).performClick();
        assertEquals("还未安装微信！", ShadowToast.getTextOfLatestToast());
        share.getContentView().findViewById(R.id.tv_cancel).performClick();
        // Dismissal may not be immediate, so the test waits until the popup is no longer showing.
        waitFor(() -> !share.isShowing());
    }
}
