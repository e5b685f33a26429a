/*
 * Resets a password by phone. The user first asks for a verification code, then submits the phone,
 * the six-digit code and a new password. onCreate styles the status bar, loads the server URL,
 * common parameters and other values from shared preferences, then binds views and listeners.
 * onClick routes the taps for back, send-code, password visibility and submit. The code request
 * and the reset request both report to codeHandler, and onDestroy resets the countdown state.
 */
package com.fennetor.utils.common.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fennetor.utils.AppUtils;
import com.fennetor.utils.R;
import com.fennetor.utils.SharedPrefsHelper;
import com.fennetor.utils.ToastUtil;
import com.fennetor.utils.ValidateUtils;
import com.fennetor.utils.common.api.ApiUrls;
import com.fennetor.utils.common.api.UserApi;

import java.util.HashMap;
import java.util.Map;

public class ForgetPwdActivity extends Activity implements View.OnClickListener {

    private String version;
    private TextView tvVersion;
    private EditText etPhone;
    private EditText etPwd;
    private EditText etCode;
    private Button btnSubmit;
    private ImageView ivTogglePwd;

    /**
     * Package-visible, like the other fields without a modifier, so classes in the same package
     * can reach it.
     */
    Button btnSendCode;//获取验证码

    String commonParams; //公共参数
    String url; //请求URL头
    String cid; //设备标识

    private String clientType;
    private String pageUrl;

    /**
     * Set back to false together with countdown when the activity is destroyed.
     */
    private boolean timerRunning = false;
    int countdown; //验证码倒计时的时间
    private boolean pwdVisible = false;

    private LinearLayout layout;

    Handler countdownHandler = new Handler(); //倒计时handler
    /**
     * Built with a reference to this activity, as codeHandler is.
     */
    Runnable countdownTask = new CountdownRunnable(this);
    /**
     * Receives the results of both the code request and the reset request.
     */
    Handler codeHandler = new ForgetPwdHandler(this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pwd);

        // From Lollipop on, content is drawn under a transparent status bar. KitKat falls back to
        // the translucent flag.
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

        // All preferences are read before initViews, so initData and the later requests can use
        // them.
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
        tvVersion = (TextView) findViewById(R.id.tv_version);
        etPhone = (EditText) findViewById(R.id.et_phone_num);
        btnSendCode = (Button) findViewById(R.id.btn_send_code);
        ivTogglePwd = (ImageView) findViewById(R.id.iv_hideshow_pass);
        etPwd = (EditText) findViewById(R.id.et_set_pwd);
        etCode = (EditText) findViewById(R.id.et_phone_code);
        btnSubmit = (Button) findViewById(R.id.btn_forgetpwd_submit);
        layout = (LinearLayout) findViewById(R.id.forget_pwd);
    }

    protected void initData() {
        // Shows the stored version after a fixed label.
        tvVersion.setText("运呗 " + version);
    }

    protected void bindListeners() {
        findViewById(R.id.tv_back).setOnClickListener(this);
        btnSendCode.setOnClickListener(this);
        ivTogglePwd.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);

        // Each of the three fields gets its own PhoneTextWatcher bound to that field.
        addInputWatcher(etPhone);
        addInputWatcher(etCode);
        addInputWatcher(etPwd);
    }

    private void addInputWatcher(EditText editText) {
        PhoneTextWatcher phoneTextWatcher = new PhoneTextWatcher(this, editText);
        editText.addTextChangedListener(phoneTextWatcher);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_back) {
            finish();
        } else if (id == R.id.btn_send_code) {
            sendCode();
        } else if (id == R.id.iv_hideshow_pass) {
            // The field starts masked, so the first tap shows the password and the next masks it.
            if (!pwdVisible) {
                pwdVisible = true;
                ivTogglePwd.setSelected(true);
                etPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            } else {
                pwdVisible = false;
                ivTogglePwd.setSelected(false);
                etPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }
            // 切换后将EditText光标置于末尾
            CharSequence charSequence = etPwd.getText();
            // EditText text is an Editable, so this check normally passes and the selection can be
            // moved.
            if (charSequence instanceof Spannable) {
                Spannable spanText = (Spannable) charSequence;
                Selection.setSelection(spanText, charSequence.length());
            }
        } else if (id == R.id.btn_forgetpwd_submit && validateInputs()) {
            Map<String, String> params = new HashMap<>();
            params.put("ph", etPhone.getText().toString().trim());
            params.put("captcha", etCode.getText().toString().trim());
            params.put("ps", etPwd.getText().toString().trim());
            // A 12-character random key goes into the form and is also passed to ResetPwd as a
            // separate argument.
            String dynamic_key = AppUtils.getRandomString(12);
            params.put("dynamic_key", dynamic_key);
            // The common parameters are appended right after the "?" of the reset path.
            new UserApi().ResetPwd(this, this, layout, url + "/users/reset_password?" + commonParams, params, codeHandler, dynamic_key);
        }
    }

    /**
     * 获取验证码
     */
    private void sendCode() {
        // A request with action reset_password is only sent when the trimmed number passes
        // isMobileNO. Otherwise a toast asks for a valid number.
        if (ValidateUtils.isMobileNO(etPhone.getText().toString().trim())) {
            Map<String, String> params = new HashMap<>();
            params.put("phone", etPhone.getText().toString().trim());
            params.put("action", "reset_password");
            new UserApi().GetCode(this, this, url + ApiUrls.captchaUrl + commonParams, params, codeHandler);
        } else {
            Toast.makeText(this, "请输入正确的电话号码", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * 对输入内容做校验
     */
    private Boolean validateInputs() {
        // Checks run in the order phone, code, password, and stop at the first failure with a
        // toast. For example, a filled phone with code 12345 fails the length check because 5 is
        // not 6, and the password is never looked at.
        if (TextUtils.isEmpty(etPhone.getText().toString().trim())) {
            ToastUtil.showMsgLong(this, "手机号不能为空！");
            return false;
        }
        // The phone is only checked for emptiness here. Its format is checked by sendCode.
        String phoneCode = etCode.getText().toString().trim();
        if (TextUtils.isEmpty(phoneCode)) {
            ToastUtil.showMsgLong(this, "验证码不能为空！");
            return false;
        }
        else if (phoneCode.length() != 6) {
            ToastUtil.showMsgLong(this, "验证码是6位，请重新核对一下！");
            return false;
        }

        String pwd = etPwd.getText().toString().trim();
        if (TextUtils.isEmpty(pwd)) {
            ToastUtil.showMsgLong(this, "密码不能为空！");
            return false;
        } else if (!ValidateUtils.isPSD(pwd)) {
            ToastUtil.showMsgShort(this, "密码至少是6位，且只能是字母，数字，下划线");
            return false;
        }

        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Puts the countdown state back to not running with a value of 60.
        timerRunning = false;
        countdown = 60;
    }

}
