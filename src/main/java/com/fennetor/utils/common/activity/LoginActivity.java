/*
 * Signs a user in by phone with either a password or a verification code, and links to
 * registration and to password reset. While the layout inflates, onCreateView swaps plain layout
 * tags for autolayout variants. onCreate styles the status bar, loads the server URL and common
 * parameters from shared preferences, then builds the views, an optional error dialog and the
 * listeners. loginMode decides which fields are shown and which endpoint the login posts to. Both
 * the login request and the code request report to handler.
 */
package com.fennetor.utils.common.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fennetor.utils.AppUtils;
import com.fennetor.utils.ButtonCountdownTimer;
import com.fennetor.utils.R;
import com.fennetor.utils.SharedPrefsHelper;
import com.fennetor.utils.ToastUtil;
import com.fennetor.utils.ValidateUtils;
import com.fennetor.utils.common.api.ApiUrls;
import com.fennetor.utils.common.api.UserApi;
import com.fennetor.utils.view.PromptDialog;
import com.zhy.autolayout.AutoFrameLayout;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends Activity implements View.OnClickListener {

    private EditText etPhone;
    private EditText etPwd;
    private EditText etCode;
    /**
     * Package-visible, like the other fields without a modifier, so classes in the same package
     * can reach it.
     */
    Button btnGetCode;
    private TextView tvRegister;
    private TextView tvVersion;
    private TextView tvLoginType;
    private Button btnLogin;

    private RelativeLayout layout;

    /**
     * Receives the results of both the login request and the code request.
     */
    Handler handler = new LoginHandler(this);

    String clientType;
    private String pageUrl;

    private String version;
    String commonParams;
    String url;
    String cid;
    private String phone;
    private String password;

    private Context context;

    ButtonCountdownTimer codeCountdown;

    /**
     * Flipped by a tap on tv_loginType, which also swaps the visible fields.
     */
    private int loginMode = 0;   //0密码登录，1验证码登录

    @Override
    @Nullable
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        // Tags written exactly as FrameLayout, LinearLayout or RelativeLayout are built as the
        // autolayout subclasses. Any other name, including a fully qualified one, falls through to
        // the default inflation.
        View view = null;
        if (name.equals("FrameLayout"))
            view = new AutoFrameLayout(context, attrs);
        if (name.equals("LinearLayout"))
            view = new AutoLinearLayout(context, attrs);
        if (name.equals("RelativeLayout"))
            view = new AutoRelativeLayout(context, attrs);
        if (view == null)
            view = super.onCreateView(name, context, attrs);
        return view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // From Lollipop on, content sits under a transparent status bar. KitKat only gets the
        // translucent flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Translucent status bar
            Window window = getWindow();
            // 取消设置透明状态栏,使 ContentView 内容不再覆盖状态栏
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            View decorView = window.getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            decorView.setSystemUiVisibility(option);
            //需要设置这个 flag 才能调用 setStatusBarColor 来设置状态栏颜色
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //设置状态栏颜色
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        // Loaded before initViews, so initData and the click handlers can use these values.
        version = (String) SharedPrefsHelper.get(getBaseContext(), "VERSION", "");
        commonParams = (String) SharedPrefsHelper.get(getBaseContext(), "COMMON_PARAMS", "");
        url = (String) SharedPrefsHelper.get(getBaseContext(), "URL", "");
        clientType = (String) SharedPrefsHelper.get(getBaseContext(), "CLIENT_TYPE", "");
        pageUrl = (String) SharedPrefsHelper.get(getBaseContext(), "PAGE_URL", "");
        cid = (String) SharedPrefsHelper.get(getBaseContext(), "CID", "");

        initViews();
        initData();
        bindListeners();
    }

    protected void initViews() {
        etPhone = (EditText) findViewById(R.id.et_phone_num);
        etPwd = (EditText) findViewById(R.id.et_pwd);
        etCode = (EditText) findViewById(R.id.login_et_code);
        btnLogin = (Button) findViewById(R.id.btn_login);
        btnGetCode = (Button) findViewById(R.id.btn_get_code);
        tvRegister = (TextView) findViewById(R.id.tv_register);
        tvVersion = (TextView) findViewById(R.id.tv_version);
        tvLoginType = (TextView) findViewById(R.id.tv_loginType);
        layout = (RelativeLayout) findViewById(R.id.lay_login);
    }

    protected void initData() {
        // context is set here, before the dialog below uses it.
        context = this;
        tvVersion.setText("运呗" + version);
        String param = getIntent().getStringExtra("param");
        String message = getIntent().getStringExtra("message");
        // The constant comes first in equals, so an intent without a param extra simply skips the
        // dialog. With param error_code, the message extra is shown in a dialog that closes on
        // back or on a touch outside it.
        if ("error_code".equals(param)) {
            PromptDialog dialog = new IKnowDialog(this, context, message, "确定", 1);
            dialog.show();
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);
            dialog.setOnCancelListener(new DialogCancelListener(this, dialog));
        }
    }

    protected void bindListeners() {
        btnLogin.setOnClickListener(this);
        tvRegister.setOnClickListener(this);
        findViewById(R.id.forget).setOnClickListener(this);
        btnGetCode.setOnClickListener(this);
        tvLoginType.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_login) {
            // The phone is not trimmed here. Anything shorter than 11 characters is rejected, so a
            // 10-digit entry gets the toast while 12 or more characters pass this check.
            phone = etPhone.getText().toString();
            if (TextUtils.isEmpty(phone)) {
                ToastUtil.showMsgShort(this, "手机号不能为空");
            } else if (phone.length() < 11) {
                ToastUtil.showMsgShort(this, "请输入正确的手机号");
            } else {
                Map<String, String> params = new HashMap<>();
                params.put("ph", phone);
                // A 12-character random key is added to the form and is also passed to login as a
                // separate argument.
                String dynamicKey = AppUtils.getRandomString(12);
                params.put("dynamic_key", dynamicKey);
                // Mode 0 posts the password to /users/signin, and mode 1 posts the code to
                // /users/login. Both paths take the common parameters right after the "?".
                if (loginMode == 0) {
                    password = etPwd.getText().toString();
                    if (TextUtils.isEmpty(password)) {
                        ToastUtil.showMsgShort(this, "密码不能为空");
                    } else if (!ValidateUtils.isPSD(password)) {
                        ToastUtil.showMsgShort(this, "密码至少是6位，且只能是字母，数字，下划线");
                    } else {
                        params.put("ps", password);
                        new UserApi().login(this, this, layout, url + "/users/signin?" + commonParams, params, handler, dynamicKey);
                    }
                } else {
                    String code = etCode.getText().toString();
                    // In code mode only emptiness is checked, and no length check is made.
                    if (TextUtils.isEmpty(code)) {
                        ToastUtil.showMsgShort(this, "验证码不能为空");
                    } else {
                        params.put("captcha", code);
                        new UserApi().login(this, this, layout, url + "/users/login?" + commonParams, params, handler, dynamicKey);
                    }
                }
            }
        } else if (id == R.id.btn_get_code) {
            // Applies the same phone checks as login, and sendCode then also runs isMobileNO on
            // the trimmed number.
            phone = etPhone.getText().toString();
            if (TextUtils.isEmpty(phone)) {
                ToastUtil.showMsgShort(this, "手机号不能为空");
            } else if (phone.length() < 11) {
                ToastUtil.showMsgShort(this, "请输入正确的手机号");
            } else {
                sendCode();
            }
        } else if (id == R.id.tv_register) {
            startActivity(new Intent(this, RegisterActivity.class));
        } else if (id == R.id.forget) {
            startActivity(new Intent(this, ForgetPwdActivity.class));
        } else if (id == R.id.tv_loginType) {
            // Switching to code mode hides the forgot-password link, the password field and its
            // icon, and shows the code button, the code field and its icon. Switching back
            // reverses all six. After each tap the label names the other mode.
            if (loginMode == 0) {
                loginMode = 1;
                findViewById(R.id.forget).setVisibility(View.GONE);
                etPwd.setVisibility(View.GONE);
                findViewById(R.id.login_pwd_icon).setVisibility(View.GONE);
                btnGetCode.setVisibility(View.VISIBLE);
                etCode.setVisibility(View.VISIBLE);
                findViewById(R.id.login_code_icon).setVisibility(View.VISIBLE);
                tvLoginType.setText("密码登录");
            } else {
                loginMode = 0;
                findViewById(R.id.forget).setVisibility(View.VISIBLE);
                etPwd.setVisibility(View.VISIBLE);
                findViewById(R.id.login_pwd_icon).setVisibility(View.VISIBLE);
                btnGetCode.setVisibility(View.GONE);
                etCode.setVisibility(View.GONE);
                findViewById(R.id.login_code_icon).setVisibility(View.GONE);
                tvLoginType.setText("验证码登录");
            }
        }
    }
    /**
     * 获取验证码
     */
    private void sendCode() {
        if (ValidateUtils.isMobileNO(etPhone.getText().toString().trim())) {
            Map<String, String> params = new HashMap<>();
            params.put("phone", etPhone.getText().toString().trim());
            // The action here is login, where ForgetPwdActivity sends reset_password, and the
            // reply goes to the same handler that login uses.
            params.put("action", "login");
            new UserApi().GetCode(this, this, url + ApiUrls.captchaUrl + commonParams, params, handler);
        } else {
            Toast.makeText(this, "请输入正确的电话号码", Toast.LENGTH_SHORT).show();
        }
    }

}
