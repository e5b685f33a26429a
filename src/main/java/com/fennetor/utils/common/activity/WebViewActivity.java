/*
 * Shows a web page chosen by intent extras in a WebView with JavaScript and DOM storage on.
 * initUrl builds the address from preferences: fixed service and privacy pages under PAGE_URL, or
 * for ads the given URL plus common parameters, the access token and the API domain.
 * H5WebViewClient keeps navigation in the view and passes each started URL to handleCloseParam, so
 * a page can close the activity; back first walks the page history.
 */
package com.fennetor.utils.common.activity;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import com.fennetor.utils.LogUtil;
import com.fennetor.utils.R;
import com.fennetor.utils.SharedPrefsHelper;

public class WebViewActivity extends Activity implements View.OnClickListener {

    private WebView webView;
    private String url;
    private TextView titleText;
    private String clientType;   // 客户端类型

    private String pageUrl;   // 页面域名

    private String urlDomain;   // 接口基本域名

    private String commonParams;   // 公共参数

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_web);
        webView = (WebView) findViewById(R.id.webView);
        titleText = (TextView) findViewById(R.id.tv_title);
        findViewById(R.id.tv_back).setOnClickListener(this);
        // Must run after titleText is found, since it sets the title, and before loadUrl, which
        // uses the url it builds.
        initUrl();
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Remote debugging of page content is switched on only for debuggable builds on KitKat and
        // later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new H5WebViewClient(this));
        webView.loadUrl(url);
    }

    private void initUrl() {
        String param = getIntent().getStringExtra("param");
        String title = getIntent().getStringExtra("title");
        String openUrl = getIntent().getStringExtra("url");
        // Defaults to 1, keeping the toolbar; only 0 hides it.
        int needNavigation = getIntent().getIntExtra("needNavigation", 1);
        clientType = (String) SharedPrefsHelper.get(getBaseContext(),"CLIENT_TYPE", "");
        pageUrl = (String) SharedPrefsHelper.get(getBaseContext(),"PAGE_URL", "");
        urlDomain = (String) SharedPrefsHelper.get(getBaseContext(),"URL","");

        commonParams = (String) SharedPrefsHelper.get(getBaseContext(),"COMMON_PARAMS", "");
        if (needNavigation == 0)
            findViewById(R.id.rlay_toolbar).setVisibility(View.GONE);

        // Any other param sets neither url nor title here.
        if ("service".equals(param)) {
            titleText.setText("服务条款");
            // The service page is PAGE_URL followed by /app/list, with the stored client type as
            // client_type.
            url = pageUrl + "/app/list" + "?client_type=" + clientType;
        } else if ("privacy".equals(param)) {
            titleText.setText("隐私政策");
            url = pageUrl + "/app/privacy-policy" + "?client_type=" + clientType;
        } else if ("ads".equals(param)) {
            titleText.setText(title);
            // Here the code adds the ? itself, then the common parameters, the token read from
            // preferences, and the API domain as urlDomain.
            url = openUrl + "?" + commonParams + "&access_token=" + SharedPrefsHelper.get(this,"access_token", "") + "&urlDomain=" + urlDomain;
            LogUtil.e("广告url："+ openUrl);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back with page history steps back and consumes the key; without history the activity
        // finishes and the key still goes to super.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        // The toolbar back button follows the same rule as the back key: page history first, then
        // finish.
        if (v.getId() == R.id.tv_back) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                this.finish();
            }
        }
    }

    /**
     * 页面开始加载时检查 url 中的参数 "close_param"，为 "1" 时关闭页面
     *
     * @param loadingUrl 页面 url
     */
    final void handleCloseParam(String loadingUrl) {
        LogUtil.e("H5页面点击按钮:" + loadingUrl);
        // An opaque address, such as tel: or mailto:, has no parameters to read.
        if (Uri.parse(loadingUrl).isOpaque()) {
            return;
        }
        // getQueryParameter decodes and returns the first close_param value; a query of
        // close_param=1 finishes with RESULT_OK, while close_param=0 or no such parameter lets
        // loading go on.
        if (Uri.parse(loadingUrl).getQueryParameter("close_param") != null) {
            if (Uri.parse(loadingUrl).getQueryParameter("close_param").equals("1")) {
                setResult(RESULT_OK);
                this.finish();
            }
        }
    }
}
