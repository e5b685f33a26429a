/*
 * Registers a new account from a phone number, SMS code, password and an optional invite code.
 * onCreate loads server settings from SharedPrefsHelper and looks up every view before initView
 * and initData run, since both use those fields. initView shows the invite row only when
 * recommend_flag is 1, sets the version label and builds the tappable agreement text. initData
 * wires the clicks and one FieldTextWatcher per input. onClick requests a signup code, toggles
 * password visibility, or validates and submits; both network calls go through UserApi with
 * codeHandler.
 */
package com.fennetor.utils.common.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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

/* 注册页 */
public class RegisterActivity extends Activity implements View.OnClickListener {

    private TextView backView;
    private TextView versionView;
    private TextView serviceView;

    private EditText pwdEdit;
    private ImageView showPwdIcon;

    private View passwordLine;

    private RelativeLayout inviteLayout;
    private EditText inviteCodeEdit;
    private Button registerButton;

    private String version;
    private String pageUrl;

    String url;
    String commonParams;
    String clientType;
    String cid;

    private LinearLayout rootLayout;

    private EditText phoneEdit;
    private EditText codeEdit;
    Button getCodeButton;
    int countdown;

    /**
     * Cleared in onDestroy along with resetting countdown to 60.
     */
    private boolean isCounting = false; // 是否正在倒计时
    private boolean passwordVisible=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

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

        // Settings are read before initView, which puts version into the label; a missing key
        // gives an empty string.
        version=(String) SharedPrefsHelper.get(getBaseContext(), "VERSION","");
        commonParams=(String) SharedPrefsHelper.get(getBaseContext(), "COMMON_PARAMS","");
        url=(String) SharedPrefsHelper.get(getBaseContext(), "URL","");
        clientType=(String) SharedPrefsHelper.get(getBaseContext(), "CLIENT_TYPE","");

        pageUrl=(String) SharedPrefsHelper.get(getBaseContext(), "PAGE_URL","");
        cid=(String) SharedPrefsHelper.get(getBaseContext(), "CID","");

        // Every lookup happens here, before initView and initData, because both dereference these
        // fields.
        backView = (TextView) findViewById(R.id.tv_back);
        versionView = (TextView) findViewById(R.id.tv_version);
        getCodeButton = (Button) findViewById(R.id.btn_get_code);

        phoneEdit = (EditText) findViewById(R.id.et_phone_num);
        codeEdit = (EditText) findViewById(R.id.et_pwd);
        showPwdIcon=(ImageView) findViewById(R.id.iv_hideshow_pass);
        pwdEdit = (EditText) findViewById(R.id.et_set_pwd);
        passwordLine=findViewById(R.id.v_password_line);

        inviteLayout= (RelativeLayout) findViewById(R.id.rl_invite_code);
        inviteCodeEdit = (EditText) findViewById(R.id.et_set_invite_code);

        registerButton = (Button) findViewById(R.id.btn_register);
        serviceView = (TextView) findViewById(R.id.tv_service);

        rootLayout = (LinearLayout) findViewById(R.id.register);

        initView();
        initData();
    }

    // 初始化界面
    protected void initView() {
        // The default -1, like any value other than 1, hides both the separator line and the
        // invite row.
        int recommendFlag=(int) SharedPrefsHelper.get(this, "recommend_flag", -1);
        if (recommendFlag==1){
            //开启推荐，显示推荐界面
            passwordLine.setVisibility(View.VISIBLE);
            inviteLayout.setVisibility(View.VISIBLE);
        }else {
            //不显示推荐所需要控件
            passwordLine.setVisibility(View.GONE);
            inviteLayout.setVisibility(View.GONE);
        }

        // The label is a fixed prefix followed by the stored version, or the prefix alone when
        // none is stored.
        versionView.setText("运呗"+version);

        initAgreement();
    }

    // 设置点击与输入监听
    protected void initData() {
        backView.setOnClickListener(this);
        getCodeButton.setOnClickListener(this);
        showPwdIcon.setOnClickListener(this);
        registerButton.setOnClickListener(this);

        addTextWatcher(phoneEdit);
        addTextWatcher(codeEdit);
        addTextWatcher(pwdEdit);
        addTextWatcher(inviteCodeEdit);
    }

    // 使用独立的TextWatcher来处理每个EditText
    private void addTextWatcher(final EditText editText) {
        // Each field gets its own FieldTextWatcher, constructed with this activity and that field.
        editText.addTextChangedListener(new FieldTextWatcher( this,editText));
    }

    private void initAgreement() {
        // LinkMovementMethod is what makes the clickable spans set below respond to taps.
        serviceView.setMovementMethod(LinkMovementMethod.getInstance());
        String serviceTxt = "点击注册即接受 服务条款 与认可我们的 隐私政策";
        // 转换成SpannableStringBuilder
        SpannableStringBuilder spannableStringBuilder = buildAgreementText(serviceTxt);
        // 将SpannableStringBuilder设置到TextView
        serviceView.setText(spannableStringBuilder);
    }

    private SpannableStringBuilder buildAgreementText(String text) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
        // Splitting on spaces yields four words here, and the spans go on the second (服务条款) and
        // fourth (隐私政策) words. Each span starts where indexOf first finds its word.
        String[] parts = text.split(" ");

        if (parts.length > 0) {
            String serviceAgreement = parts[1];
            int start = text.indexOf(serviceAgreement);
            spannableStringBuilder.setSpan(new ServiceAgreementSpan(this), start, start + serviceAgreement.length(), 0);
            // The service word also gets the blue color and a transparent background, while the
            // privacy word below gets only its click span.
            spannableStringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue)), start, start + serviceAgreement.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.setSpan(new BackgroundColorSpan(Color.TRANSPARENT), start, start + serviceAgreement.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            String privacyPolicy = parts[3];
            int startPrivacy = text.indexOf(privacyPolicy);
            spannableStringBuilder.setSpan(new PrivacyAgreementSpan(this), startPrivacy, startPrivacy + privacyPolicy.length(), 0);
        }

        return spannableStringBuilder;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_back) {
            finish();
        } else if (id == R.id.btn_get_code) {
            // The code request uses the typed phone number and is sent only when isMobileNO
            // accepts it; otherwise a toast asks for a valid number.
            if (ValidateUtils.isMobileNO(phoneEdit.getText().toString().trim())) {
                // 注册界面获取验证码
                Map<String, String> map = new HashMap<>();
                map.put("phone", phoneEdit.getText().toString().trim());
                map.put("action", "signup");
                UserApi api=new UserApi();
                api.GetCode(this, this, url + ApiUrls.captchaUrl + commonParams, map, codeHandler);
            } else {
                Toast.makeText(this, "请输入正确的电话号码", Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.iv_hideshow_pass) {//隐藏显示密码
            // The field starts masked, so the first tap shows the password and the next masks it.
            if (!passwordVisible) {
                // The flag and the icon's selected state change together so the icon matches the
                // current mode.
                passwordVisible=true;

                showPwdIcon.setSelected(true);

                //明文显示密码
                pwdEdit.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            }else {
                passwordVisible=false;

                showPwdIcon.setSelected(false);
                //隐藏密码
                pwdEdit.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }
            //密码光标后置
            Editable editable = pwdEdit.getText();
            // Places the cursor after the last character once the input type has changed.
            if (editable instanceof Spannable) {
                Spannable spannable = editable;
                Selection.setSelection(spannable, editable.length());
            }
        } else if (id == R.id.btn_register) {
            if (checkInput()) {
                register();
            }
        }
    }

    /**
     * Checks stop at the first failure with a toast: phone accepted by isMobileNO, code present
     * and exactly 6 characters, password accepted by isPSD. The invite code is not checked.
     * Example: code "12345" fails with the long toast.
     */
    private Boolean checkInput() {
        if (!ValidateUtils.isMobileNO(phoneEdit.getText().toString().trim())) {
            ToastUtil.showMsgShort(getApplicationContext(), "请正确填写手机号");
            return false;
        }


        String code = codeEdit.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            ToastUtil.showMsgShort(this, "验证码不能为空！");
            return false;
        }
        if (code.length() != 6) {
            ToastUtil.showMsgLong(this, "验证码是6位，请重新核对一下！");
            return false;
        }

        if (!ValidateUtils.isPSD(pwdEdit.getText().toString().trim())) {
            ToastUtil.showMsgShort(this, "密码至少是6位，且只能是字母，数字，下划线");
            return false;
        }
        return true;
    }

    /**
     * codeHandler is passed to both the code request and the signup call.
     */
    Handler codeHandler = new RegisterHandler(this);

    public void register() {
        Map<String, String> map = new HashMap<>();
        map.put("ph", phoneEdit.getText().toString().trim());
        map.put("ps", pwdEdit.getText().toString().trim());
        map.put("captcha", codeEdit.getText().toString().trim());

        // The invite code is appended to the URL as recom_code even when its row is hidden, which
        // then gives an empty value; typing AB12 yields &recom_code=AB12.
        String inviteCode=inviteCodeEdit.getText().toString().trim();

        // The same 12-character key goes into the map and in as the last argument of Register, so
        // both must come from this one call.
        String dynamicKey= AppUtils.getRandomString(12);
        map.put("dynamic_key", dynamicKey);
        UserApi api=new UserApi();
        api.Register(this, this,rootLayout, url + "/users/signup?" +commonParams+"&recom_code="+inviteCode, map,  codeHandler,dynamicKey);



    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        isCounting = false;
        countdown = 60;
    }

    /**
     * Declared before countdownRunnable, so field initialization creates this Handler first; the
     * no-argument Handler binds to the looper of the thread that constructs the activity.
     */
    Handler handler = new Handler();
    Runnable countdownRunnable = new ResendCountdownRunnable(this);
}
