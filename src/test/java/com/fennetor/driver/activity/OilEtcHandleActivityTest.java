/*
 * Checks the screen for reporting an oil or ETC card lost and for returning a card. Each entry
 * opens WebViewActivity for a result, with a URL that carries the session token and client type.
 * follow() plays the part of the web view: it fetches the page, then fetches its link, and that
 * request is what changes the card state on the server. The test then returns RESULT_OK the way
 * the web view would and checks that the screen passes it on and finishes.
 */
package com.fennetor.driver.activity;

import static com.fennetor.AppTestSupport.server;
import static com.fennetor.driver.DriverTestSupport.newDriver;
import static com.fennetor.driver.DriverTestSupport.start;
import static com.fennetor.AppTestSupport.signIn;
import static com.fennetor.driver.activity.CertTests.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.alibaba.fastjson.JSONObject;
import com.fennetor.AppTestSupport;
import com.fennetor.driver.R;
import com.fennetor.utils.SharedPrefsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import okhttp3.OkHttpClient;
import okhttp3.Request;

@RunWith(RobolectricTestRunner.class)
public class OilEtcHandleActivityTest extends AppTestSupport {
    /** What the web view does with a page: loads it, and follows its link, on which it closes with RESULT_OK. */
    private static String follow(String url) throws Exception {
        OkHttpClient http = new OkHttpClient();
        String page = http.newCall(new Request.Builder().url(url).build()).execute().body().string();
        // Adding 6 skips the six characters of `href="`, so the slice starts at the link's first
        // character.
        int href = page.indexOf("href=\"") + 6;
        String link = url.substring(0, url.indexOf('?')) + page.substring(href, page.indexOf('"', href)).replace("&amp;", "&");
        // The reply body is read and discarded; only the request itself matters.
        http.newCall(new Request.Builder().url(link).build()).execute().body().string();
        return link;
    }

    @Test
    public void theLossAndReturnPagesOpenWithTheAppsParametersAndActOnTheCards() throws Exception {
        JSONObject driver = newDriver();
        JSONObject cards = new JSONObject();
        cards.put("oil_card", new JSONObject().fluentPut("state", "activated"));
        cards.put("etc_card", new JSONObject().fluentPut("state", "activated"));
        // The cards are stored under the new driver's id, so the server answers with both cards
        // activated.
        server().data.getJSONObject("cert_cards").put(driver.getString("id"), cards);
        signIn(driver);
        OilEtcHandleActivity handle = start(OilEtcHandleActivity.class, new Intent(RuntimeEnvironment.getApplication(), OilEtcHandleActivity.class));

        handle.findViewById(R.id.rlay_report_loss).performClick();
        ShadowActivity.IntentForResult web = started(handle, WebViewActivity.class);
        assertEquals(999, web.requestCode);
        assertEquals("3", web.intent.getStringExtra("attr"));
        Uri url = Uri.parse(web.intent.getStringExtra("url"));
        // Only scheme, authority and path are compared, so the order of the query parameters does
        // not matter.
        assertEquals(server().url() + "/driver/loss-card", url.getScheme() + "://" + url.getAuthority() + url.getPath());
        // The token sent is the one the app saved when the driver signed in.
        assertEquals(SharedPrefsHelper.get(handle, "access_token", ""), url.getQueryParameter("access_token"));
        assertEquals("driver", url.getQueryParameter("client_type"));

        // The followed link carries close_param=1, which is the value on which the web view closes
        // with RESULT_OK.
        assertEquals("1", Uri.parse(follow(url.toString())).getQueryParameter("close_param"));
        // Reporting a loss changes only the oil card.
        assertEquals("apply_for_loss", cards.getJSONObject("oil_card").getString("state"));
        // Delivers RESULT_OK as though the web view had closed. The screen then finishes and hands
        // RESULT_OK to its caller.
        shadowOf(handle).receiveResult(web.intent, Activity.RESULT_OK, null);
        assertTrue(handle.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(handle).getResultCode());

        // The wallet reloads the states and opens the screen again for the other card.
        OilEtcHandleActivity again = start(OilEtcHandleActivity.class, new Intent(RuntimeEnvironment.getApplication(), OilEtcHandleActivity.class));
        again.findViewById(R.id.rlay_back_card).performClick();
        String absent = started(again, WebViewActivity.class).intent.getStringExtra("url");
        assertTrue(absent.startsWith(server().url() + "/driver/absent-card?"));
        follow(absent);
        assertEquals("apply_for_refund", cards.getJSONObject("etc_card").getString("state"));
        // The return page changed only the ETC card; the oil card keeps the state from the loss
        // report.
        assertEquals("apply_for_loss", cards.getJSONObject("oil_card").getString("state"));
    }
}
