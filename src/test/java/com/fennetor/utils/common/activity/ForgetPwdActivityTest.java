/*
 * Runs ForgetPwdActivity through a full reset and through its input checks. The full path asks the
 * server for a reset_password code, submits that code with a new password and waits for the screen
 * to close. It then proves the change by logging in on a fresh LoginActivity. The checks run a
 * table of bad inputs through the same submit helper, then show the server refusing a well-formed
 * code that was never sent.
 */
package com.fennetor.utils.common.activity;

import static com.fennetor.AppTestSupport.nextStarted;
import static com.fennetor.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.widget.EditText;

import com.fennetor.AppTestSupport;
import com.fennetor.utils.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Resetting a forgotten password (ForgetPwdActivity). */
@RunWith(RobolectricTestRunner.class)
public class ForgetPwdActivityTest extends AppTestSupport {
    private ForgetPwdActivity activity;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The permission is granted before the screen is created, so the screen already holds it
        // when it starts.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        activity = Robolectric.setupActivity(ForgetPwdActivity.class);
    }

    private void submit(String phone, String code, String password) {
        ((EditText) activity.findViewById(R.id.et_phone_num)).setText(phone);
        ((EditText) activity.findViewById(R.id.et_phone_code)).setText(code);
        ((EditText) activity.findViewById(R.id.et_set_pwd)).setText(password);
        activity.findViewById(R.id.btn_forgetpwd_submit).performClick();
    }

    @Test
    public void resetsThePasswordThenLogsInWithTheNewOne() throws Exception {
        // A fresh account, so changing its password leaves the seed account's abc123 for other
        // tests.
        AccountTests.newUser("13912340010");
        ((EditText) activity.findViewById(R.id.et_phone_num)).setText("13912340010");
        activity.findViewById(R.id.btn_send_code).performClick();
        // The server must have sent and recorded the code before smsCode can read it.
        waitFor(() -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()));

        submit("13912340010", AccountTests.smsCode("13912340010", "reset_password"), "reset_99");
        waitFor(() -> activity.isFinishing());
        assertEquals("密码找回成功", ShadowToast.getTextOfLatestToast());
        assertEquals("reset_99", AccountTests.user("13912340010").getString("passwd"));

        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_phone_num)).setText("13912340010");
        ((EditText) login.findViewById(R.id.et_pwd)).setText("reset_99");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("main_driver", nextStarted(login).getData().getScheme());
    }

    @Test
    public void checksTheInputAndTheServerRefusesAnUnsentCode() throws Exception {
        // Each row is phone, code, password and the expected toast. Each row breaks one rule while
        // the fields before it are valid, so the toast names the first failing field.
        String[][] cases = {
                {"", "123456", "abc123", "手机号不能为空！"},
                {"13800138000", "", "abc123", "验证码不能为空！"},
                {"13800138000", "12345", "abc123", "验证码是6位，请重新核对一下！"},
                {"13800138000", "123456", "", "密码不能为空！"},
                {"13800138000", "123456", "abc1", "密码至少是6位，且只能是字母，数字，下划线"},
        };
        for (String[] c : cases) {
            submit(c[0], c[1], c[2]);
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
        }
        AccountTests.newUser("13912340011");
        submit("13912340011", "123456", "abc123");
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        // The refused code leaves the password as it was created.
        assertEquals("abc123", AccountTests.user("13912340011").getString("passwd"));
    }
}
