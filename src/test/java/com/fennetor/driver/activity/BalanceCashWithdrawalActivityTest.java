/*
 * Checks the withdrawal form's validation in order. With the config kept and a certified driver
 * signed in, each click after filling one more field must show the prompt for the next empty
 * field. A fully filled form must then show nothing and start nothing.
 */
package com.fennetor.driver.activity;

import static com.fennetor.AppTestSupport.keepConfig;
import static com.fennetor.driver.activity.WalletTests.certifiedDriver;
import static com.fennetor.driver.DriverTestSupport.start;
import static com.fennetor.AppTestSupport.signIn;
import static com.fennetor.driver.DriverTestSupport.text;
import static com.fennetor.driver.DriverTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.fennetor.AppTestSupport;
import com.fennetor.driver.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BalanceCashWithdrawalActivityTest extends AppTestSupport {
    @Before
    public void configKept() throws Exception {
        // Kept before each test as the splash screen would keep it, since this screen is started
        // directly.
        keepConfig();
    }

    private static String prompt() {
        // Reads the text of the most recently created dialog, whether or not it is still showing.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString();
    }

    @Test
    public void showsTheMaskedPhoneAndAsksForEachField() throws Exception {
        JSONObject user = certifiedDriver();
        signIn(user);
        BalanceCashWithdrawalActivity w = start(BalanceCashWithdrawalActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BalanceCashWithdrawalActivity.class));
        // The phone the sign-in kept under "mobile", its 4th to 7th digits masked.
        assertEquals("验证码将发送至注册手机号:" + user.getString("mobile").substring(0, 3) + "****" + user.getString("mobile").substring(7),
                text(w, R.id.tv_Registered_phone));

        // Entry 0 types nothing, so the first click checks the empty form. Each later round types
        // one more field before clicking, and the prompt at the same index must appear.
        int[] fields = {0, R.id.etv_name, R.id.etv_card_num, R.id.etv_cash_money};
        String[] values = {null, "张伟", "6222020200112233445", "30"};
        // The last prompt asks for the code, the one field the loop never types.
        String[] prompts = {"真实姓名不能为空!", "银行卡号不能为空!", "请输入您的提现金额!", "请输入您的验证码!"};
        for (int i = 0; i < fields.length; i++) {
            if (fields[i] != 0) type(w, fields[i], values[i]);
            w.findViewById(R.id.btn_Withdrawals).performClick();
            assertEquals(prompts[i], prompt());
        }
        // With every field filled the screen does nothing: no prompt, no request, no other screen.
        Dialog last = ShadowDialog.getLatestDialog();
        type(w, R.id.etv_verification_code, "123456");
        w.findViewById(R.id.btn_Withdrawals).performClick();
        // The same latest dialog means this click showed no new prompt.
        assertSame(last, ShadowDialog.getLatestDialog());
        assertNull(shadowOf(w).getNextStartedActivity());
    }
}
