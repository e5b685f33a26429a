/*
 * Checks the wallet screen's rows against a certified driver from WalletTests: which screen each
 * row starts, how the ETC and oil card states are shown and acted on, and when withdrawing is
 * allowed. Withdrawal depends on two things, the balance having arrived and the driver's
 * idcard_status. The tests vary each on its own, opening the wallet after sign-in and reading what
 * it started or the toast or dialog it showed.
 */
package com.fennetor.driver.activity;

import static com.fennetor.AppTestSupport.keepConfig;
import static com.fennetor.AppTestSupport.server;
import static com.fennetor.AppTestSupport.waitFor;
import static com.fennetor.driver.activity.WalletTests.certifiedDriver;
import static com.fennetor.driver.activity.WalletTests.openWallet;
import static com.fennetor.AppTestSupport.signIn;
import static com.fennetor.driver.activity.WalletTests.started;
import static com.fennetor.driver.DriverTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.fennetor.AppTestSupport;
import com.fennetor.driver.R;
import com.fennetor.utils.SharedPrefsHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyTreasureActivityTest extends AppTestSupport {
    @Before
    public void configKept() throws Exception {
        keepConfig();
    }

    @Test
    public void theRowsOpenBillsUnsettledOrdersAndTheMall() throws Exception {
        signIn(certifiedDriver());
        // A stored product_id is cleared when the convert button opens SDK_WebApp.
        SharedPrefsHelper.put(RuntimeEnvironment.getApplication(), "product_id", "42");
        MyTreasureActivity wallet = openWallet();

        wallet.findViewById(R.id.rl_my_bill).performClick();
        started(wallet, BillActivity.class);
        wallet.findViewById(R.id.rlay_Not_settled).performClick();
        started(wallet, NotSettledActivity.class);
        wallet.findViewById(R.id.btn_convert).performClick();
        started(wallet, SDK_WebApp.class);
        assertEquals("", SharedPrefsHelper.get(wallet, "product_id", ""));
    }

    @Test
    public void theCardRowsShowTheirStatesAndActOnThem() throws Exception {
        JSONObject driver = certifiedDriver();
        JSONObject cards = new JSONObject();
        // Only an applying ETC card is stored, so the oil row shows the not-yet-applied state.
        cards.put("etc_card", new JSONObject().fluentPut("state", "applying"));
        server().data.getJSONObject("cert_cards").put(driver.getString("id"), cards);
        signIn(driver);
        MyTreasureActivity wallet = openWallet();
        waitFor(() -> "申请中".equals(text(wallet, R.id.tv_etc_status)));
        assertEquals("待申请", text(wallet, R.id.tv_oil_status));

        wallet.findViewById(R.id.rlay_activation_etc).performClick();
        // An ETC card being applied for only gets a wait toast.
        assertEquals("ETC申请处理中，请您耐心等待", ShadowToast.getTextOfLatestToast());
        wallet.findViewById(R.id.rlay_activation_oil).performClick();
        // The oil row opens the application screen with Apply_type 1.
        assertEquals(1, started(wallet, ETCCardActivity.class).getIntExtra("Apply_type", -1));
    }

    @Test
    public void aWithdrawalTapWaitsForTheWallet() throws Exception {
        signIn(certifiedDriver());
        MyTreasureActivity wallet = Robolectric.buildActivity(MyTreasureActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyTreasureActivity.class)).setup().get();
        wallet.onWindowFocusChanged(true); // the wallet is asked for; its answer is not handled yet
        wallet.findViewById(R.id.rlay_Withdrawals).performClick();
        // Until the balance arrives a withdrawal tap starts nothing; once the balance text shows,
        // the same tap opens the withdrawal screen.
        assertNull(shadowOf(wallet).getNextStartedActivity());
        waitFor(() -> !text(wallet, R.id.yunbei_balance).isEmpty());
        wallet.findViewById(R.id.rlay_Withdrawals).performClick();
        started(wallet, WithdrawalsActivity.class);
    }

    @Test
    public void withdrawingAsksForCertificationFirst() throws Exception {
        JSONObject driver = certifiedDriver();
        // With idcard_status -2 the tap shows a dialog, and its button opens the certification
        // screen.
        driver.put("idcard_status", -2);
        signIn(driver);
        MyTreasureActivity wallet = openWallet();

        wallet.findViewById(R.id.rlay_Withdrawals).performClick();
        assertEquals("您尚未完善资料认证，去认证？",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_I_know).performClick();
        started(wallet, CarrierCertificationActivity.class);

        // With idcard_status 0 a freshly opened wallet shows a wait toast and starts nothing.
        driver.put("idcard_status", 0);
        wallet = openWallet();
        wallet.findViewById(R.id.rlay_Withdrawals).performClick();
        assertEquals("资料正在审核中,请您耐心等待！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(wallet).getNextStartedActivity());
    }
}
