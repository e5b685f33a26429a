package com.fennetor.driver.activity;

import static com.fennetor.AppTestSupport.server;
import static com.fennetor.AppTestSupport.waitFor;
import static com.fennetor.driver.activity.WalletTests.newDriver;
import static com.fennetor.driver.activity.WalletTests.open;
import static com.fennetor.driver.activity.WalletTests.openWallet;
import static com.fennetor.driver.activity.WalletTests.records;
import static com.fennetor.driver.activity.WalletTests.signIn;
import static com.fennetor.driver.activity.WalletTests.started;
import static com.fennetor.driver.activity.WalletTests.text;
import static com.fennetor.driver.activity.WalletTests.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.fennetor.driver.R;
import com.fennetor.utils.SharedPrefsHelper;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WithdrawalsActivityTest {
    private MyTreasureActivity wallet;
    private Intent withdrawIntent;

    @BeforeClass
    public static void startServer() throws Exception {
        server();
    }

    /** The withdrawal screen, opened from the wallet's withdrawal row, with the last application loaded. */
    private WithdrawalsActivity openWithdrawal(JSONObject driver) throws Exception {
        signIn(driver);
        wallet = openWallet();
        wallet.findViewById(R.id.rlay_Withdrawals).performClick();
        withdrawIntent = started(wallet, WithdrawalsActivity.class);
        WithdrawalsActivity w = open(WithdrawalsActivity.class, withdrawIntent);
        waitFor(() -> !text(w, R.id.etv_money).isEmpty());
        return w;
    }

    private static void toAlipayStep(WithdrawalsActivity w, String amount) {
        type(w, R.id.etv_money, amount);
        w.findViewById(R.id.btn_Withdrawals_next).performClick();
    }

    @Test
    public void withdrawsToAlipayAndTheWalletReloads() throws Exception {
        JSONObject driver = newDriver();
        WithdrawalsActivity w = openWithdrawal(driver);
        assertEquals("100.00", text(w, R.id.etv_money));

        toAlipayStep(w, "30");
        assertEquals(View.VISIBLE, w.findViewById(R.id.lay_alipay).getVisibility());
        assertEquals(driver.getString("real_name"), text(w, R.id.etv_alipay_realname));
        type(w, R.id.etv_alipay_account, "zhang@example.com");
        w.findViewById(R.id.btn_Withdrawals_submit).performClick();
        waitFor(() -> w.findViewById(R.id.lay_complete).getVisibility() == View.VISIBLE);

        assertEquals("70.00", driver.getString("yunbei_normal"));
        JSONObject record = records(driver, "0").getJSONObject(0);
        assertEquals("30.00", record.getString("take_money"));
        assertEquals("zhang@example.com", record.getString("pay_account"));
        w.findViewById(R.id.btn_complete).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(w).getResultCode());
        shadowOf(wallet).receiveResult(withdrawIntent, Activity.RESULT_OK, null);
        waitFor(() -> "70.00".equals(text(wallet, R.id.yunbei_normal)));
        assertEquals("90.00", text(wallet, R.id.yunbei_balance));
    }

    @Test
    public void withdrawsToABankCardThroughItsWebPage() throws Exception {
        WithdrawalsActivity w = openWithdrawal(newDriver());
        w.findViewById(R.id.raly_bank).performClick();
        assertEquals("提现总金额(限额" + SharedPrefsHelper.get(w, "unionpay_cash_amount", 0) + ")", text(w, R.id.tv_quota_title));
        w.findViewById(R.id.btn_Withdrawals_next).performClick();

        Intent page = started(w, WebViewActivity.class);
        assertEquals("3", page.getStringExtra("attr"));
        assertTrue(page.getStringExtra("url").startsWith(SharedPrefsHelper.get(w, "unionpay_cash_url", "") + "?"));
        // The page reports completion with cash_dividends; the screen then closes with RESULT_OK.
        shadowOf(w).receiveResult(page, Activity.RESULT_OK, new Intent().putExtra("cash_dividends", true));
        assertTrue(w.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(w).getResultCode());
    }

    @Test
    public void anAmountOverTheLimitIsRefusedBeforeAnyRequest() throws Exception {
        WithdrawalsActivity w = openWithdrawal(newDriver());
        int limit = (int) SharedPrefsHelper.get(w, "alipay_cash_amount", 0);

        toAlipayStep(w, String.valueOf(limit + 1));

        assertEquals("提现最大额度" + limit, ShadowToast.getTextOfLatestToast());
        assertEquals("", text(w, R.id.etv_money));
        assertEquals(View.GONE, w.findViewById(R.id.lay_alipay).getVisibility());
    }

    @Test
    public void anAmountOverTheBalanceIsRefusedByTheServer() throws Exception {
        JSONObject driver = newDriver();
        driver.put("yunbei_normal", "10.00");
        WithdrawalsActivity w = openWithdrawal(driver);
        assertEquals("10.00", text(w, R.id.etv_money));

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
        WithdrawalsActivity w = openWithdrawal(newDriver());
        toAlipayStep(w, "30");
        View submit = w.findViewById(R.id.btn_Withdrawals_submit);
        assertFalse(submit.isEnabled());

        type(w, R.id.etv_alipay_account, "  ");
        assertFalse(submit.isEnabled());
        type(w, R.id.etv_alipay_account, "zhang@example.com");
        assertTrue(submit.isEnabled());
    }
}
