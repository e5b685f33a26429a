/*
 * Checks RegisterActivity: sign-up with an SMS code and an invite code, local input checks, the
 * server's refusal of a taken phone, and the eye toggle for the password field. Each test builds
 * its own screen because the recommend_flag preference decides at creation whether the invite-code
 * row shows. With the flag set to 1 the row is visible; otherwise it is gone. A successful sign-up
 * stores the password and the inviter's mobile on the new server user, saves its id locally and
 * opens main_driver.
 */
package com.fennetor.utils.common.activity;

import static com.fennetor.AppTestSupport.nextStarted;
import static com.fennetor.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.fennetor.AppTestSupport;
import com.fennetor.utils.R;
import com.fennetor.utils.SharedPrefsHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Registering an account (RegisterActivity). */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest extends AppTestSupport {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Granted before any screen is created, so every test starts with the permission held.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    private static void fill(RegisterActivity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void registersWithTheCodeAndTheInviteCode() throws Exception {
        SharedPrefsHelper.put(app, "recommend_flag", 1);
        RegisterActivity activity = Robolectric.setupActivity(RegisterActivity.class);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_invite_code).getVisibility());

        fill(activity, R.id.et_phone_num, "13912340001");
        activity.findViewById(R.id.btn_get_code).performClick();
        waitFor(() -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()));
        // The SMS code goes into et_pwd and the chosen password into et_set_pwd.
        fill(activity, R.id.et_pwd, AccountTests.smsCode("13912340001", "signup"));
        fill(activity, R.id.et_set_pwd, "new_pass1");
        // The invite code is the inviter's mobile, which the server keeps as recom_code.
        fill(activity, R.id.et_set_invite_code, "13800138000");
        activity.findViewById(R.id.btn_register).performClick();

        assertEquals("main_driver", nextStarted(activity).getData().getScheme());
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        JSONObject user = AccountTests.user("13912340001");
        assertEquals("new_pass1", user.getString("passwd"));
        assertEquals("13800138000", user.getString("recom_code"));
        assertEquals(user.getString("id"), SharedPrefsHelper.get(app, "id", ""));
    }

    @Test
    public void checksTheInputAndTheServerRefusesATakenPhone() throws Exception {
        RegisterActivity activity = Robolectric.setupActivity(RegisterActivity.class);
        assertEquals(View.GONE, activity.findViewById(R.id.rl_invite_code).getVisibility());
        // Rows are phone, code, password and the expected toast. The ten-digit phone, the
        // five-digit code and the password holding a space each break one rule.
        String[][] cases = {
                {"1391234000", "123456", "abc123", "请正确填写手机号"},
                {"13912340002", "", "abc123", "验证码不能为空！"},
                {"13912340002", "12345", "abc123", "验证码是6位，请重新核对一下！"},
                {"13912340002", "123456", "abc 12", "密码至少是6位，且只能是字母，数字，下划线"},
        };
        for (String[] c : cases) {
            fill(activity, R.id.et_phone_num, c[0]);
            fill(activity, R.id.et_pwd, c[1]);
            fill(activity, R.id.et_set_pwd, c[2]);
            activity.findViewById(R.id.btn_register).performClick();
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
        }
        // No progress popup appeared, so none of the rows sent a request.
        assertNull(shadowOf(app).getLatestPopupWindow());

        // The seed account's mobile is already registered, so the server refuses to send a code.
        fill(activity, R.id.et_phone_num, "13800138000");
        activity.findViewById(R.id.btn_get_code).performClick();
        waitFor(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theEyeShowsAndHidesThePassword() {
        RegisterActivity activity = Robolectric.setupActivity(RegisterActivity.class);
        EditText password = activity.findViewById(R.id.et_set_pwd);
        View eye = activity.findViewById(R.id.iv_hideshow_pass);

        eye.performClick();
        assertTrue(eye.isSelected());
        // The first click marks the eye selected and switches the field to the visible-password
        // variation; a second click restores the hidden-password variation.
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, password.getInputType());
        eye.performClick();
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, password.getInputType());
    }
}
