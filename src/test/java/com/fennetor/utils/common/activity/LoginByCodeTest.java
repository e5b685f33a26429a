/*
 * Checks LoginActivity after setUp switches it to SMS-code login. Requesting a code for a
 * registered phone disables the send button and starts its countdown at 60s. Entering the code the
 * server recorded for the login action then opens main_driver, closes the screen and stores the
 * user's id and a token for that phone. A bad phone or an empty code is refused locally, and an
 * unregistered phone gets the server's refusal with the button left usable.
 */
package com.fennetor.utils.common.activity;

import static com.fennetor.AppTestSupport.nextStarted;
import static com.fennetor.AppTestSupport.server;
import static com.fennetor.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.widget.Button;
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

/** Logging in with an SMS code (LoginActivity in code mode). */
@RunWith(RobolectricTestRunner.class)
public class LoginByCodeTest extends AppTestSupport {
    private static final String PHONE = "13800138000";
    private LoginActivity activity;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        activity = Robolectric.setupActivity(LoginActivity.class);
        // Switches the screen to code mode; every test here needs this before touching the code
        // field.
        activity.findViewById(R.id.tv_loginType).performClick();
    }

    private void getCode(String phone) throws Exception {
        ((EditText) activity.findViewById(R.id.et_phone_num)).setText(phone);
        activity.findViewById(R.id.btn_get_code).performClick();
    }

    private void login(String code) {
        ((EditText) activity.findViewById(R.id.login_et_code)).setText(code);
        activity.findViewById(R.id.btn_login).performClick();
    }

    @Test
    public void logsInWithTheCodeSentToThePhone() throws Exception {
        getCode(PHONE);
        waitFor(() -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()));
        Button getCode = activity.findViewById(R.id.btn_get_code);
        assertFalse(getCode.isEnabled());
        assertEquals("60s", getCode.getText().toString());

        login(AccountTests.smsCode(PHONE, "login"));
        Intent main = nextStarted(activity);
        assertEquals("main_driver", main.getData().getScheme());
        assertTrue(activity.isFinishing());
        assertEquals("1", SharedPrefsHelper.get(activity, "id", ""));
        String token = (String) SharedPrefsHelper.get(activity, "access_token", "");
        // The token must belong to a session the server opened for this phone.
        assertEquals(PHONE, server().sessions.get(token).user.getString("mobile"));
    }

    @Test
    public void checksThePhoneAndCodeBeforeAnyRequest() throws Exception {
        // Eleven digits, but the app's own number check still refuses it.
        getCode("12345678901");
        assertEquals("请输入正确的电话号码", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.et_phone_num)).setText(PHONE);
        login("");
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
        // No progress popup was ever shown, so neither input reached the network.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }

    @Test
    public void anUnknownPhoneGetsNoCode() throws Exception {
        getCode("13911112222");
        waitFor(() -> "该手机号未注册".equals(ShadowToast.getTextOfLatestToast()));
        // The refusal leaves the button enabled, so no countdown was started.
        assertTrue(activity.findViewById(R.id.btn_get_code).isEnabled());
    }
}
