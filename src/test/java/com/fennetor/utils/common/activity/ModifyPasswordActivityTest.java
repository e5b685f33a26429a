/*
 * Checks ModifyPasswordActivity for a signed-in account with mobile 13912340020. The change path
 * fills both new-password fields before asking for a code, because the get-code button refuses an
 * empty password. It then submits the reset_password code the server recorded. It expects the
 * stored password to change, a system_exit broadcast to go out and LoginActivity to start. The
 * input checks run a table through the confirm button, then test the check made when focus leaves
 * the first password field.
 */
package com.fennetor.utils.common.activity;

import static com.fennetor.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.fennetor.AppTestSupport;
import com.fennetor.utils.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Changing the password of the logged-in account (ModifyPasswordActivity). */
@RunWith(RobolectricTestRunner.class)
public class ModifyPasswordActivityTest extends AppTestSupport {
    private Application app;
    private JSONObject user;
    private ModifyPasswordActivity activity;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // The account is reused if an earlier test added it, so a second test does not add another
        // user with this mobile.
        user = AccountTests.user("13912340020") != null ? AccountTests.user("13912340020") : AccountTests.newUser("13912340020");
        AppTestSupport.signIn(user);
        activity = Robolectric.setupActivity(ModifyPasswordActivity.class);
    }

    private void fill(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void changesThePasswordThenClosesTheAppForANewLogin() throws Exception {
        // The registered phone is shown masked, keeping the first three and last four digits.
        assertEquals("将发送至注册手机号(139****0020)",
                ((TextView) activity.findViewById(R.id.tv_Registered_phone)).getText().toString());
        fill(R.id.etv_new_pwd, "changed_1");
        fill(R.id.etv_new_pwd2, "changed_1");
        activity.findViewById(R.id.btn_get_code).performClick();
        waitFor(() -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()));
        fill(R.id.etv_code, AccountTests.smsCode("13912340020", "reset_password"));
        activity.findViewById(R.id.btn_Confirm).performClick();
        waitFor(() -> activity.isFinishing());

        assertEquals("changed_1", user.getString("passwd"));
        assertTrue(shadowOf(app).getBroadcastIntents().stream()
                .anyMatch(i -> "com.fennetor.driver.system_exit".equals(i.getAction())));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void checksThePasswordsAndTheCode() {
        activity.findViewById(R.id.btn_get_code).performClick();
        // Asking for a code with the password fields empty is refused before any code is sent.
        assertEquals("密码不能为空！", ShadowToast.getTextOfLatestToast());
        // Rows are new password, repeat, code and the expected toast. Each row passes the rules
        // before the one it breaks, so the toast names the first rule broken.
        String[][] cases = {
                {"", "", "", "请输入新密码！"},
                {"abc", "abc", "", "密码至少是6位，且只能是字母，数字，下划线"},
                {"abc123", "", "", "请再次输入确认新密码！"},
                {"abc123", "abc124", "", "两次输入的密码不一致"},
                {"abc123", "abc123", "", "验证码不能为空！"},
                {"abc123", "abc123", "12345", "验证码是6位，请重新核对一下！"},
        };
        for (String[] c : cases) {
            fill(R.id.etv_new_pwd, c[0]);
            fill(R.id.etv_new_pwd2, c[1]);
            fill(R.id.etv_code, c[2]);
            activity.findViewById(R.id.btn_Confirm).performClick();
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
        }

        fill(R.id.etv_new_pwd, "abc");
        // Moving focus off a password shorter than six characters shows a toast and empties the
        // field.
        activity.findViewById(R.id.etv_new_pwd2).requestFocus();
        assertEquals("密码至少6位！", ShadowToast.getTextOfLatestToast());
        assertEquals("", ((EditText) activity.findViewById(R.id.etv_new_pwd)).getText().toString());
    }
}
