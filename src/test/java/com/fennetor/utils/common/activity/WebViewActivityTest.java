/*
 * Checks that account screens open WebViewActivity with the right title and address: the register
 * screen's two agreement links, and the ad banner and ad popup of other screens set up from a
 * saved ads config. open takes the intent a screen started last, checks that it targets
 * WebViewActivity and builds that activity from it; loadedUrl reads what its WebView was last told
 * to load. Each test starts with a signed-in user.
 */
package com.fennetor.utils.common.activity;

import static com.fennetor.AppTestSupport.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.fennetor.AppTestSupport;
import com.fennetor.utils.R;
import com.fennetor.utils.common.entity.AppConfig;
import com.fennetor.utils.view.AdsImageView;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

/** The web pages of the account screens: the register screen's agreements and the page ads. */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest extends AppTestSupport {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AppTestSupport.signIn(AccountTests.user("13800138000"));
    }

    private static WebViewActivity open(Activity from) {
        // getNextStartedActivity also removes the intent from Robolectric's queue, so each call
        // sees the next page started.
        Intent page = shadowOf(from).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        return Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
    }

    private static String loadedUrl(WebViewActivity page) {
        // Robolectric's WebView fetches nothing; its shadow only records the last URL given to
        // loadUrl.
        return shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl();
    }

    private static String title(Activity page) {
        return ((TextView) page.findViewById(R.id.tv_title)).getText().toString();
    }

    @Test
    public void theRegisterScreenLinksToTheTermsAndThePrivacyPolicy() throws Exception {
        RegisterActivity register = Robolectric.setupActivity(RegisterActivity.class);
        TextView service = register.findViewById(R.id.tv_service);
        // The agreement text must hold exactly two links, terms first and privacy second, as the
        // clicks below expect.
        ClickableSpan[] links = ((Spanned) service.getText()).getSpans(0, service.length(), ClickableSpan.class);
        assertEquals(2, links.length);

        links[0].onClick(service);
        WebViewActivity terms = open(register);
        assertEquals("服务条款", title(terms));
        assertEquals(server().url() + "/app/list?client_type=driver", loadedUrl(terms));
        // Fetches the address from the test server to check that a real page mentioning 服务条款 is
        // served there, not just that the URL is built right.
        HttpURLConnection http = (HttpURLConnection) new URL(loadedUrl(terms)).openConnection();
        assertEquals(200, http.getResponseCode());
        // The delimiter \A makes Scanner read the whole stream as one token.
        assertTrue(new Scanner(http.getInputStream(), "UTF-8").useDelimiter("\\A").next().contains("服务条款"));

        links[1].onClick(service);
        WebViewActivity privacy = open(register);
        assertEquals("隐私政策", title(privacy));
        assertEquals(server().url() + "/app/privacy-policy?client_type=driver", loadedUrl(privacy));
    }

    @Test
    public void pageAdsOpenTheirPageAndAPageAskingToCloseCloses() throws Exception {
        // Saves an ads config with two entries: a bottom banner with needNavigation 0 for the
        // feedback screen and a middle popup with needNavigation 1 for message details, both
        // linking to port 1 on localhost.
        new Gson().fromJson("{\"kSuggestion_Ads\":{\"title\":\"油卡优惠\",\"linkurl\":\"http://127.0.0.1:1/ads/oil\","
                        + "\"imageurl\":\"\",\"needNavigation\":0,\"position\":\"bottom\"},"
                        + "\"kMessageDetail_Ads\":{\"title\":\"ETC办理\",\"linkurl\":\"http://127.0.0.1:1/ads/etc\","
                        + "\"imageurl\":\"\",\"needNavigation\":1,\"position\":\"middle\"}}",
                AppConfig.DataBean.DriverAdsBean.class).SaveDriverAdsBean(app);

        FeedBackActivity feedback = Robolectric.setupActivity(FeedBackActivity.class);
        ViewGroup content = feedback.findViewById(android.R.id.content);
        // The banner is expected as the last child of the content frame.
        View banner = content.getChildAt(content.getChildCount() - 1);
        assertTrue(banner instanceof AdsImageView);
        banner.performClick();
        WebViewActivity ad = open(feedback);
        assertEquals("油卡优惠", title(ad));
        // needNavigation 0 hides the page's toolbar, though the title is still set on it.
        assertEquals(View.GONE, ad.findViewById(R.id.rlay_toolbar).getVisibility());
        // The ad link gets a uuid query first and urlDomain with the server address last.
        assertTrue(loadedUrl(ad).startsWith("http://127.0.0.1:1/ads/oil?uuid="));
        assertTrue(loadedUrl(ad).endsWith("&urlDomain=" + server().url()));

        MessageDetailActivity detail = Robolectric.setupActivity(MessageDetailActivity.class);
        // The middle ad shows as a dialog as soon as the message detail screen opens; clicking its
        // image dismisses it and then opens the page.
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        popup.findViewById(R.id.iv_ad).performClick();
        assertFalse(popup.isShowing());
        WebViewActivity etc = open(detail);
        assertEquals("ETC办理", title(etc));

        WebView web = etc.findViewById(R.id.webView);
        // A tel: link starting must leave the page open.
        shadowOf(web).getWebViewClient().onPageStarted(web, "tel:4008001234", null); // a phone link on the page
        assertFalse(etc.isFinishing());
        // A page starting at an address with close_param=1 finishes the ad page with RESULT_OK.
        shadowOf(web).getWebViewClient().onPageStarted(web, "http://127.0.0.1:1/ads/etc/done?close_param=1", null);
        assertTrue(etc.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(etc).getResultCode());
    }
}
