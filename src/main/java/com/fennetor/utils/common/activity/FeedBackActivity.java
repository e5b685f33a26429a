/*
 * Collects feedback text and posts it, together with the stored access token, to a feedback
 * endpoint built from the URL and COMMON_PARAMS preferences. onCreate styles the status bar, loads
 * those preferences, wires the back and submit buttons, and runs the ad check. submitFeedback
 * checks the text, sends it, and hands the reply to FeedBackCallback.
 */
package com.fennetor.utils.common.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.fennetor.utils.AppUtils;
import com.fennetor.utils.BasicRequest;
import com.fennetor.utils.R;
import com.fennetor.utils.SharedPrefsHelper;
import com.fennetor.utils.ToastUtil;
import com.fennetor.utils.common.api.ApiUrls;

import java.util.HashMap;
import java.util.Map;

public class FeedBackActivity extends Activity implements View.OnClickListener {


    private EditText editText;

    private String commonParams;
    private String url;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);

        // From Lollipop on, content is laid out under a transparent status bar. KitKat only has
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

        // Read once here, so later changes to these preferences are not seen by this screen until
        // it is created again.
        commonParams = (String) SharedPrefsHelper.get(getBaseContext(), "COMMON_PARAMS", "");
        url = (String) SharedPrefsHelper.get(getBaseContext(), "URL", "");

        initViews();
        initData();
        bindListeners();
        AppUtils.ADS_Check(this,"kSuggestion_Ads");
    }

    protected void initViews() {
        editText = (EditText) findViewById(R.id.feedbackActivity_edit);
    }

    protected void initData() {

    }

    protected void bindListeners() {
        findViewById(R.id.tv_back).setOnClickListener(this);
        findViewById(R.id.feedbackActivity_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.feedbackActivity_btn) {
            this.submitFeedback();
        } else if (id == R.id.tv_back) {
            finish();
        }
    }

    private void submitFeedback() {

        String content = editText.getText().toString().trim();
        // Trimming comes first, so input made only of spaces counts as empty and is not sent.
        if (content.isEmpty()) {
            ToastUtil.showMsgShort(this, "意见反馈不能为空！");
        } else {
            // The URL is the stored base, then the feedback path, then the common parameters, then
            // the access token, which is read at submit time rather than in onCreate.
            String feedbackUrl = url + ApiUrls.adviceFeedbackUrl + commonParams + "&access_token=" + SharedPrefsHelper.get(this, "access_token", "");
            Map<String, String> params = new HashMap<>();
            params.put("content",content);
            // The activity is passed both as context and as the second argument the request helper
            // expects.
            BasicRequest basicRequest = new BasicRequest(this, this);
            FeedBackCallback feedBackCallback = new FeedBackCallback(this);
            // Sent through the helper's no-progress POST with a label for the request, and the
            // reply goes to feedBackCallback.
            basicRequest.PostRequest_AESDecryptNoProgress("意见反馈", feedbackUrl, params, feedBackCallback);
        }
    }
}
