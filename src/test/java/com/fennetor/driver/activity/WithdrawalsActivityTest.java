/*
 * Tests for withdrawals, opened the way the wallet opens them. openWithdrawal signs the driver in,
 * opens the wallet, taps the withdrawal row and starts the screen it launched. The fields keep the
 * wallet and its withdrawal intent so a test can later return a result and watch the wallet
 * reload. The Alipay path is driven through views. The bank-card path fetches and posts the bank
 * web page's form directly with OkHttp and then hands the resulting link to the web view's client.
 * Config is kept before each test so the cash limits read from preferences are there.
 */
package com.fennetor.driver.activity;

import static com.fennetor.AppTestSupport.keepConfig;
import static com.fennetor.AppTestSupport.waitFor;
import static com.fennetor.driver.activity.WalletTests.certifiedDriver;
import static com.fennetor.driver.DriverTestSupport.start;
import static com.fennetor.driver.activity.WalletTests.openWallet;
import static com.fennetor.driver.activity.WalletTests.records;
import static com.fennetor.AppTestSupport.signIn;
import static com.fennetor.driver.activity.WalletTests.started;
import static com.fennetor.driver.DriverTestSupport.text;
import static com.fennetor.driver.DriverTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;
import com.fennetor.AppTestSupport;
import com.fennetor.driver.R;
import com.fennetor.utils.SharedPrefsHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

@RunWith(RobolectricTestRunner.class)
public class WithdrawalsActivityTest extends AppTestSupport {
    /**
     * Kept for the test's end, when the withdrawal result is delivered back to this wallet.
     */
    private MyTreasureActivity wallet;
    private Intent withdrawIntent;

    @Before
    public void configKept() throws Exception {
        keepConfig();
    }

    /** The withdrawal screen, opened from the wallet's withdrawal row, with the last application loaded. */
    private WithdrawalsActivity openWithdrawal(JSONObject driver) throws Exception {
        signIn(driver);
        wallet = openWallet();
        wallet.findViewById(R.id.rlay_Withdrawals).performClick();
        withdrawIntent = started(wallet, WithdrawalsActivity.class);
        WithdrawalsActivity w = start(WithdrawalsActivity.class, withdrawIntent);
        // The amount field is filled with the whole balance once the last application loads, for
        // example 100.00.
        waitFor(() -> !text(w, R.id.etv_money).isEmpty());
        return w;
    }

    private static void toAlipayStep(WithdrawalsActivity w, String amount) {
        type(w, R.id.etv_money, amount);
        w.findViewById(R.id.btn_Withdrawals_next).performClick();
    }

    @Test
    public void withdrawsToAlipayAndTheWalletReloads() throws Exception {
        JSONObject driver = certifiedDriver();
        WithdrawalsActivity w = openWithdrawal(driver);
        // The amount starts as the full balance.
        assertEquals("100.00", text(w, R.id.etv_money));

        toAlipayStep(w, "30");
        assertEquals(View.VISIBLE, w.findViewById(R.id.lay_alipay).getVisibility());
        assertEquals(driver.getString("real_name"), text(w, R.id.etv_alipay_realname));
        type(w, R.id.etv_alipay_account, "zhang@example.com");
        w.findViewById(R.id.btn_Withdrawals_submit).performClick();
        waitFor(() -> w.findViewById(R.id.lay_complete).getVisibility() == View.VISIBLE);

        // The server updates this same driver object, so the balance is 100.00 minus 30, that is
        // 70.00.
        assertEquals("70.00", driver.getString("yunbei_normal"));
        JSONObject record = records(driver, "0").getJSONObject(0);
        assertEquals("30.00", record.getString("take_money"));
        assertEquals("zhang@example.com", record.getString("pay_account"));
        w.findViewById(R.id.btn_complete).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(w).getResultCode());
        // Delivers the withdrawal screen's OK result to the wallet, which then reloads its
        // balances.
        shadowOf(wallet).receiveResult(withdrawIntent, Activity.RESULT_OK, null);
        waitFor(() -> "70.00".equals(text(wallet, R.id.yunbei_normal)));
        assertEquals("90.00", text(wallet, R.id.yunbei_balance));
    }

    /** The page at the url: fetched as the web view would, or its form posted. */
    private static String page(String url, String form) throws Exception {
        Request.Builder request = new Request.Builder().url(url);
        // With a form the request is a form-encoded POST; without one it is a plain GET like the
        // web view's load.
        if (form != null) request.post(RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), form));
        return new OkHttpClient().newCall(request.build()).execute().body().string();
    }

    private static String attribute(String html, String name) {
        // Takes the value of the first name="..." in the html, up to the next double quote; for
        // action="/x" it returns /x.
        int start = html.indexOf(name + "=\"") + name.length() + 2;
        return html.substring(start, html.indexOf('"', start));
    }

    @Test
    public void withdrawsToABankCardThroughItsWebPage() throws Exception {
        JSONObject driver = certifiedDriver();
        WithdrawalsActivity w = openWithdrawal(driver);
        w.findViewById(R.id.raly_bank).performClick();
        // Choosing the bank card shows the unionpay limit in the title.
        assertEquals("提现总金额(限额" + SharedPrefsHelper.get(w, "unionpay_cash_amount", 0) + ")", text(w, R.id.tv_quota_title));
        w.findViewById(R.id.btn_Withdrawals_next).performClick();
        Intent pageIntent = started(w, WebViewActivity.class);
        WebViewActivity bankPage = start(WebViewActivity.class, pageIntent);
        WebView web = (WebView) bankPage.findViewById(R.id.webview);
        // Fetches the page the web view loaded and reads where its form posts.
        String action = attribute(page(shadowOf(web).getLastLoadedUrl(), null), "action");

        // 500 is over the 100.00 balance, so the page shows the shortage and no record is made.
        assertTrue(page(action, "card_no=6222020200001234&take_money=500").contains("运贝余额不足"));
        assertTrue(records(driver, "0").isEmpty());
        String done = page(action, "card_no=6222020200001234&take_money=30");
        // Feeds the link on the success page to the web view's client as if it were navigating
        // there; that finishes the bank page.
        shadowOf(web).getWebViewClient().onPageStarted(web, attribute(done, "href"), null);

        assertTrue(bankPage.isFinishing());
        // Passes the bank page's result back, which finishes the withdrawal screen with OK.
        shadowOf(w).receiveResult(pageIntent, shadowOf(bankPage).getResultCode(), shadowOf(bankPage).getResultIntent());
        assertTrue(w.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(w).getResultCode());
        JSONObject record = records(driver, "0").getJSONObject(0);
        assertEquals("银行卡", record.getString("pay_type_name_detail"));
        assertEquals("处理中", record.getString("pay_status_name"));
        assertEquals("6222020200001234", record.getString("pay_account"));
        shadowOf(wallet).receiveResult(withdrawIntent, Activity.RESULT_OK, null);
        waitFor(() -> "70.00".equals(text(wallet, R.id.yunbei_normal)));
    }

    @Test
    public void anAmountOverTheLimitIsRefusedBeforeAnyRequest() throws Exception {
        WithdrawalsActivity w = openWithdrawal(certifiedDriver());
        // The Alipay limit comes from the kept config in preferences.
        int limit = (int) SharedPrefsHelper.get(w, "alipay_cash_amount", 0);

        // One over the limit: if the limit were 5000, typing 5001 gives the toast, clears the
        // amount and stays on the first step.
        toAlipayStep(w, String.valueOf(limit + 1));

        assertEquals("提现最大额度" + limit, ShadowToast.getTextOfLatestToast());
        assertEquals("", text(w, R.id.etv_money));
        assertEquals(View.GONE, w.findViewById(R.id.lay_alipay).getVisibility());
    }

    @Test
    public void anAmountOverTheBalanceIsRefusedByTheServer() throws Exception {
        JSONObject driver = certifiedDriver();
        // The balance is set before opening, so the screen shows 10.00.
        driver.put("yunbei_normal", "10.00");
        WithdrawalsActivity w = openWithdrawal(driver);
        assertEquals("10.00", text(w, R.id.etv_money));

        // 20 is within the limit, so only the server refuses it, with the shortage message and no
        // record.
        toAlipayStep(w, "20");
        type(w, R.id.etv_alipay_account, "zhang@example.com");
        w.findViewById(R.id.btn_Withdrawals_submit).performClick();
        waitFor(() -> "运贝余额不足".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("10.00", driver.getString("yunbei_normal"));
        assertTrue(records(driver, "0").isEmpty());
        assertEquals(View.GONE, w.findViewById(R.id.lay_complete).getVisibility());
    }

    @Test
    public void theAccountMustBeFilledBeforeSubmitting() throws Exception {
        WithdrawalsActivity w = openWithdrawal(certifiedDriver());
        toAlipayStep(w, "30");
        View submit = w.findViewById(R.id.btn_Withdrawals_submit);
        assertFalse(submit.isEnabled());

        // An account of only spaces still leaves submit disabled.
        type(w, R.id.etv_alipay_account, "  ");
        assertFalse(submit.isEnabled());
        type(w, R.id.etv_alipay_account, "zhang@example.com");
        assertTrue(submit.isEnabled());
    }
}
