/*
 * Tests recharging points from the wallet. submit opens the wallet, taps recharge, types an
 * amount, picks a payment channel and taps next. The Alipay path leaves an unpaid order on the
 * server, keeps the screen open and leaves the balance unchanged. The UnionPay path feeds the
 * plugin's result back to the screen and expects a cancellation toast. After each test the clock
 * is moved three seconds ahead so the next submit is not blocked.
 */
package com.fennetor.driver.activity;

import static com.fennetor.AppTestSupport.keepConfig;
import static com.fennetor.AppTestSupport.server;
import static com.fennetor.AppTestSupport.waitFor;
import static com.fennetor.driver.activity.WalletTests.certifiedDriver;
import static com.fennetor.driver.activity.WalletTests.next;
import static com.fennetor.driver.activity.WalletTests.openWallet;
import static com.fennetor.AppTestSupport.signIn;
import static com.fennetor.driver.activity.WalletTests.started;
import static com.fennetor.driver.DriverTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.fennetor.AppTestSupport;
import com.fennetor.driver.R;
import com.unionpay.UPPayActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RechargeIntegrationActivityTest extends AppTestSupport {
    @Before
    public void configKept() throws Exception {
        keepConfig();
    }

    /** The screen allows one submit in three seconds (a static flag); let them pass. */
    @After
    public void waitOutTheSubmitGuard() {
        // Moves Robolectric's main-looper clock three seconds ahead. The flag is static, so it
        // would otherwise still block the next test's submit.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    /** The driver's recharge order on the stand-in once it has asked for the channel's payment, else null. */
    private static JSONObject payingOrder(JSONObject driver) throws Exception {
        // The first order with the driver's uid and a pay_type counts. Orders without pay_type are
        // skipped, and null is returned while none qualifies.
        for (Object o : server().data.getJSONArray("recharge_orders")) {
            JSONObject order = (JSONObject) o;
            if (order.getString("uid").equals(driver.getString("id")) && order.containsKey("pay_type")) return order;
        }
        return null;
    }

    private static RechargeIntegrationActivity submit(int channel, String amount) throws Exception {
        MyTreasureActivity wallet = openWallet();
        wallet.findViewById(R.id.btn_recharge).performClick();
        RechargeIntegrationActivity r = next(wallet, RechargeIntegrationActivity.class);
        type(r, R.id.etv_money, amount);
        // Typing an amount makes the currency symbol visible.
        assertEquals(View.VISIBLE, r.findViewById(R.id.etv_symbol).getVisibility());
        // channel is the view id of the payment option row to select.
        r.findViewById(channel).performClick();
        r.findViewById(R.id.btn_Withdrawals_next).performClick();
        return r;
    }

    @Test
    public void anAlipayRechargeStaysUnpaid() throws Exception {
        JSONObject driver = certifiedDriver();
        signIn(driver);
        RechargeIntegrationActivity r = submit(R.id.rlay_zhifubao, "50");
        // The submit answers asynchronously, so the test waits for the order to appear.
        waitFor(() -> payingOrder(driver) != null);

        JSONObject order = payingOrder(driver);
        // The typed "50" is stored as "50.00".
        assertEquals("50.00", order.getString("amount"));
        assertEquals("alipay", order.getString("pay_type"));
        assertEquals("unpaid", order.getString("status"));
        // The billing stand-in answers "cancelled", for which the screen shows nothing and stays open.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(r.isFinishing());
        assertNotEquals("支付成功", ShadowToast.getTextOfLatestToast());
        // The normal balance stays at the 100.00 the driver started with.
        assertEquals("100.00", driver.getString("yunbei_normal"));
    }

    @Test
    public void aCancelledUnionPayPaymentIsReported() throws Exception {
        JSONObject driver = certifiedDriver();
        signIn(driver);
        RechargeIntegrationActivity r = submit(R.id.raly_bank, "20");

        Intent plugin = started(r, UPPayActivity.class);
        // Only create is run. The test reads the result the plugin activity set during creation
        // through its shadow.
        UPPayActivity pay = Robolectric.buildActivity(UPPayActivity.class, plugin).create().get();
        // That result code and intent reach the recharge screen as its activity result for the
        // plugin request.
        shadowOf(r).receiveResult(plugin, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());

        assertEquals("已取消支付", ShadowToast.getTextOfLatestToast());
        // A cancelled payment leaves the server's order unpaid.
        assertEquals("unpaid", payingOrder(driver).getString("status"));
        assertFalse(r.isFinishing());
    }
}
