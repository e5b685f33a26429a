/*
 * Checks LoginActivity's password login. A good phone and password opens the main_driver screen,
 * closes the login screen and stores the mobile and access token. A wrong password shows the
 * server's message and stores nothing. Bad input is refused by local checks before any request is
 * sent.
 */
package com.fennetor.utils.common.activity;

import static com.fennetor.AppTestSupport.nextStarted;
import static com.fennetor.AppTestSupport.server;
import static com.fennetor.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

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

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends AppTestSupport {
    private LoginActivity activity;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // With activity checking on, starting an intent that nothing resolves throws, so the
        // main_driver intent below must match a declared activity.
        shadowOf(app).checkActivities(true);
        activity = Robolectric.setupActivity(LoginActivity.class);
    }

    private void login(String phone, String password) {
        ((EditText) activity.findViewById(R.id.et_phone_num)).setText(phone);
        ((EditText) activity.findViewById(R.id.et_pwd)).setText(password);
        activity.findViewById(R.id.btn_login).performClick();
    }

    @Test
    public void logsInWithPhoneAndPassword() throws Exception {
        login("13800138000", "abc123");
        Intent main = nextStarted(activity);
        assertEquals("main_driver", main.getData().getScheme());
        assertTrue(activity.isFinishing());
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals("13800138000", SharedPrefsHelper.get(activity, "mobile", ""));
        String token = (String) SharedPrefsHelper.get(activity, "access_token", "");
        // The CID saved locally must match the cid the server recorded on the session's user, so
        // login sends the client id along with the credentials.
        assertEquals(SharedPrefsHelper.get(activity, "CID", ""), server().sessions.get(token).user.getString("cid"));
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndSavesNothing() throws Exception {
        login("13800138000", "wrong1");
        waitFor(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));

        // An empty token means nothing was saved, and the next line shows that no activity was
        // started.
        assertEquals("", SharedPrefsHelper.get(activity, "access_token", ""));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void checksTheInputBeforeAnyRequest() {
        // Rows are phone, password and the expected toast. The ten-digit phone fails the number
        // check; abc12 is too short and abc-123 holds a hyphen, so both fail the password rule.
        String[][] cases = {
                {"", "abc123", "手机号不能为空"},
                {"1380013800", "abc123", "请输入正确的手机号"},
                {"13800138000", "", "密码不能为空"},
                {"13800138000", "abc12", "密码至少是6位，且只能是字母，数字，下划线"},
                {"13800138000", "abc-123", "密码至少是6位，且只能是字母，数字，下划线"},
        };
        for (String[] c : cases) {
            login(c[0], c[1]);
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
        // No request went out: each one shows the progress popup first.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }
}
