package com.fennetor.driver.activity;

import static com.fennetor.AppTestSupport.server;
import static com.fennetor.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSONObject;
import com.fennetor.driver.DriverTests;
import com.fennetor.driver.R;
import com.fennetor.driver.base.BaseActivity;
import com.fennetor.utils.SharedPrefsHelper;

import org.junit.Before;
import org.junit.BeforeClass;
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
public class ShareActivityTest {
    @BeforeClass
    public static void startServer() throws Exception {
        server();
    }

    @Before
    public void noCoachMarks() throws Exception {
        DriverTests.freshEventBus();
        SharedPrefsHelper.put(RuntimeEnvironment.getApplication(), "isFirst", "1");
    }

    static void assertPromoPage(Intent intent) throws Exception {
        assertEquals(ShareActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(server().url() + "/app/activity", intent.getStringExtra("url"));
        assertEquals(1, intent.getIntExtra("type", 0));
    }

    @Test
    public void theMainScreenOpensThePromoPageOfTheConfigOnce() throws Exception {
        JSONObject startUp = server().data.getJSONObject("config").getJSONObject("start_up");
        startUp.put("flag", 1);
        try {
            Intent main = SplashActivityTest.launch();
            MainActivity screen = Robolectric.buildActivity(MainActivity.class, main).setup().get();
            Intent promo = shadowOf(screen).getNextStartedActivity();
            assertPromoPage(promo);
            assertEquals(0, SharedPrefsHelper.get(screen, "AppConfig_flag", -1));

            ShareActivity page = Robolectric.buildActivity(ShareActivity.class, promo).setup().get();
            String loaded = shadowOf((WebView) page.findViewById(R.id.share_webView)).getLastLoadedUrl();
            assertTrue(loaded, loaded.startsWith(server().url() + "/app/activity?uuid="));
            assertTrue(loaded, loaded.endsWith("&urlDomain=" + server().url() + "/"));
        } finally {
            startUp.put("flag", 0);
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aScreenResumedAfterTheConfigsIntervalShowsThePromoPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SharedPrefsHelper.put(app, "AppConfig_flag", 1);
        SharedPrefsHelper.put(app, "AppConfig_url", server().url() + "/app/activity");
        SharedPrefsHelper.put(app, "AppConfig_time", 1);
        ActivityController<SetUpActivity> settings = Robolectric.buildActivity(SetUpActivity.class, new Intent(app, SetUpActivity.class)).setup();
        settings.pause().stop();
        // The screen went to the background two hours ago.
        Field pauses = BaseActivity.class.getDeclaredField("pageEnterTimes");
        pauses.setAccessible(true);
        ((Map<String, Long>) pauses.get(null)).put(SetUpActivity.class.getName(), System.currentTimeMillis() - 2 * 3600 * 1000L);
        settings.restart().resume();

        assertPromoPage(shadowOf(settings.get()).getNextStartedActivity());
    }

    @Test
    public void sharingAPageToWeChatSaysItIsNotInstalled() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, ShareActivity.class).putExtra("url", server().url() + "/app/activity").putExtra("type", 1);
        ShareActivity page = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
        WebView web = (WebView) page.findViewById(R.id.share_webView);
        shadowOf(web).getWebViewClient().onPageFinished(web, server().url() + "/app/activity?share_param=1");

        PopupWindow share = shadowOf(app).getLatestPopupWindow();
        share.getContentView().findViewById(R.id.tv_take_quan).performClick();
        assertEquals("还未安装微信！", ShadowToast.getTextOfLatestToast());
        share.getContentView().findViewById(R.id.tv_cancel).performClick();
        waitFor(() -> !share.isShowing());
    }
}
