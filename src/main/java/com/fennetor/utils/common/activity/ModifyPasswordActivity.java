/*
 * Lets a signed-in user set a new login password, using an SMS code sent to the number stored
 * under mobile in SharedPrefsHelper. onCreate loads server settings from preferences, binds views,
 * shows the masked number and routes clicks through onClick. The get-code button only needs the
 * two password fields filled and equal. The confirm button runs the full checkInput before
 * ResetPwd posts phone, code, new password and a random key. Both requests go through UserApi and
 * are given the shared handler.
 */
package com.fennetor.utils.common.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennetor.utils.AppUtils;
import com.fennetor.utils.ButtonCountdownTimer;
import com.fennetor.utils.R;
import com.fennetor.utils.SharedPrefsHelper;
import com.fennetor.utils.ToastUtil;
import com.fennetor.utils.ValidateUtils;
import com.fennetor.utils.common.api.ApiUrls;
import com.fennetor.utils.common.api.UserApi;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改登录密码页面
 */
public class ModifyPasswordActivity extends Activity implements View.OnClickListener{
    EditText newPwdEdit;
    private EditText confirmPwdEdit;
    private EditText codeEdit;

    Button getCodeButton;
    private Button confirmButton;

    private TextView registeredPhoneView;

    private String version;
    private String pageUrl;

    String url;
    String commonParams;
    String clientType;
    String cid;

    private LinearLayout rootLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_password);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 5.0及以上版本修改状态栏
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            );
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // 4.4到5.0的修改
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        // version, pageUrl, clientType and cid are loaded alongside url and commonParams; any
        // missing key yields an empty string.
        version=(String) SharedPrefsHelper.get(getBaseContext(), "VERSION","");
        commonParams=(String) SharedPrefsHelper.get(getBaseContext(), "COMMON_PARAMS","");
        url=(String) SharedPrefsHelper.get(getBaseContext(), "URL","");
        clientType=(String) SharedPrefsHelper.get(getBaseContext(), "CLIENT_TYPE","");

        pageUrl=(String) SharedPrefsHelper.get(getBaseContext(), "PAGE_URL","");
        cid=(String) SharedPrefsHelper.get(getBaseContext(), "CID","");

        initView();
        initData();
        initListener();
    }

    protected void initView() {
        rootLayout = (LinearLayout)findViewById(R.id.modify_password);

        newPwdEdit = (EditText) findViewById(R.id.etv_new_pwd);
        confirmPwdEdit = (EditText) findViewById(R.id.etv_new_pwd2);
        codeEdit = (EditText) findViewById(R.id.etv_code);
        getCodeButton= (Button) findViewById(R.id.btn_get_code);
        confirmButton = (Button) findViewById(R.id.btn_Confirm);
        registeredPhoneView = (TextView) findViewById(R.id.tv_Registered_phone);

    }


    protected void initData() {
        String phoneNum=(String) SharedPrefsHelper.get(this,"mobile","");
        // The hint shows the stored mobile value after passing it through
        // AppUtils.HiddenMiddleNumberForPhone.
        registeredPhoneView.setText("将发送至注册手机号("+ AppUtils.HiddenMiddleNumberForPhone(phoneNum)+")");

    }

    protected void initListener() {
        findViewById(R.id.tv_back).setOnClickListener(this);
        getCodeButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        // Focus changes on the confirm field go to a PasswordFocusListener constructed with this
        // activity.
        confirmPwdEdit.setOnFocusChangeListener(new PasswordFocusListener(this));
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_back) {
            finish();
        } else if (id == R.id.btn_get_code) {
            // A lighter check than checkInput: empty or unequal fields stop the code request, but
            // the ValidateUtils.isPSD format rule is only applied when confirm is tapped.
            String newPwd = newPwdEdit.getText().toString().trim();
            String confirmNewPwd = confirmPwdEdit.getText().toString().trim();
            if (TextUtils.isEmpty(newPwd) || TextUtils.isEmpty(confirmNewPwd)) {
                ToastUtil.showMsgShort(this, "密码不能为空！");
            } else if (!newPwd.equals(confirmNewPwd)) {
                ToastUtil.showMsgShort(this, "两次输入的密码不一致");
            } else {
                sendCode();
            }
        } else if (id == R.id.btn_Confirm) {
            if (checkInput()) {
                ResetPwd();
            }
        }

    }

    /**
     * Checks run in order and stop at the first failure with a toast: new password present and
     * well formed, confirmation present, well formed and equal, then a code of exactly 6
     * characters.
     */
    private Boolean checkInput() {
        String newPwd = newPwdEdit.getText().toString().trim();
        if (TextUtils.isEmpty(newPwd)) {
            ToastUtil.showMsgShort(this, "请输入新密码！");
            return false;
        }
        if (!ValidateUtils.isPSD(newPwd)) {
            ToastUtil.showMsgShort(this, "密码至少是6位，且只能是字母，数字，下划线");
            return false;
        }

        String confirmNewPwd = confirmPwdEdit.getText().toString().trim();
        if (TextUtils.isEmpty(confirmNewPwd)) {
            ToastUtil.showMsgShort(this, "请再次输入确认新密码！");
            return false;
        }
        if (!ValidateUtils.isPSD(confirmNewPwd)) {
            ToastUtil.showMsgShort(this, "密码至少是6位，且只能是字母，数字，下划线");
            return false;
        }
        if (!newPwd.equals(confirmNewPwd)) {
            ToastUtil.showMsgShort(this, "两次输入的密码不一致");
            return false;
        }


        String code = codeEdit.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            ToastUtil.showMsgShort(this, "验证码不能为空！");
            return false;
        }
        // Example: a trimmed code of "12345" has length 5, so the toast shows and false blocks
        // ResetPwd.
        if (code.length() != 6) {
            ToastUtil.showMsgShort(this, "验证码是6位，请重新核对一下！");
            return false;
        }
        return true;
    }


    /**
     * The phone comes from stored preferences, not from a field, and action reset_password names
     * the flow. The captcha URL is url, ApiUrls.captchaUrl and commonParams joined with no
     * separator added here.
     */
    private void sendCode() {
        Map<String, String> map = new HashMap<>();
        map.put("phone", (String) SharedPrefsHelper.get(this, "mobile", ""));
        map.put("action", "reset_password");
        UserApi api = new UserApi();
        api.GetCode(this, this, url + ApiUrls.captchaUrl + commonParams, map, handler);
    }

    /**
     * Field initializers run at construction in text order, so handler exists before any click can
     * reach sendCode or ResetPwd.
     */
    Handler handler = new ModifyPasswordHandler(this);
    ButtonCountdownTimer codeCountdown;

    public void ResetPwd() {
        Map<String, String> map = new HashMap<>();
        map.put("ph", (String) SharedPrefsHelper.get(this, "mobile", ""));
        map.put("captcha", codeEdit.getText().toString().trim());
        map.put("ps", newPwdEdit.getText().toString().trim());

        // The same 12-character key goes into the map and in as the last argument of ResetPwd, so
        // both must come from this one call.
        String dynamic_key = AppUtils.getRandomString(12);
        map.put("dynamic_key", dynamic_key);
        UserApi api = new UserApi();
        api.ResetPwd(this, this,rootLayout, url + "/users/reset_password?" + commonParams, map, handler, dynamic_key);

    }
}
