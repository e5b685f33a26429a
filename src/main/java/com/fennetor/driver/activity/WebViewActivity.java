/*
 * Loads one web page, chosen by the "attr" extra, into a WebView and watches page loads for query
 * parameters that close the screen or start a WeChat login request. initData first calls
 * initTitleBar to pick the url, then turns on JavaScript and loads it. Every link is kept inside
 * the same view, and each page start goes to handleUrl. Calling screens learn that the page
 * finished from the result set before finish: RESULT_OK, sometimes with cash_dividends true.
 */
package com.fennetor.driver.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.fennetor.driver.R;
import com.fennetor.driver.base.BaseActivity;
import com.fennetor.driver.api.AppConstants;
import com.fennetor.utils.LogUtil;
import com.tencent.mm.sdk.modelmsg.SendAuth;

/**
 * @description: web页面
 */
public class WebViewActivity extends BaseActivity {

    private Toolbar toolbar;
    private WebView webView;
    private TextView titleView;
    /**
     * Assigned only in initTitleBar. It stays null when attr matches no branch.
     */
    private String url;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    protected void initViews() {
        titleView = (TextView) findViewById(R.id.tv_title);
        webView = (WebView) findViewById(R.id.webview);
        toolbar = (Toolbar) findViewById(R.id.inc_top);
    }

    @Override
    protected void initData() {
        // Must run before loadUrl, because it is what assigns url.
        initTitleBar();

        // A wide viewport together with overview mode lets pages laid out wider than the screen
        // fit its width.
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);

        webView.setWebChromeClient(new WebChromeClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        // This client routes every page start to handleUrl.
        webView.setWebViewClient(new CustomWebViewClient());
        webView.loadUrl(url);
    }

    @Override
    protected void initListeners() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    private void initTitleBar() {
        Intent intent = getIntent();
        String attr = intent.getStringExtra("attr");
        // Codes "1", "2", "11" and "12" load fixed addresses from AppConstants. "3", "H5" and
        // "announcement" take the address from the "url" extra.
        if ("1".equals(attr)) {
            url = AppConstants.transportUrl;
        } else if ("2".equals(attr)) {
            url = AppConstants.userRuleUrl;
        } else if ("3".equals(attr)) {
            url = intent.getStringExtra("url");
            LogUtil.e("url的链接地址：" + url);
        } else if ("11".equals(attr)) {
            // Only this branch sets a title text and shows the toolbar.
            titleView.setText("服务条款");
            toolbar.setVisibility(View.VISIBLE);
            url = AppConstants.appListUrl;
        } else if ("12".equals(attr)) {
            url = AppConstants.privacyPolicyUrl;
        } else if ("H5".equals(attr)) {
            url = intent.getStringExtra("url");
        } else if ("announcement".equals(attr)) {
            url = intent.getStringExtra("url");
            LogUtil.e("公告的链接地址：" +url);
            // Example: an interval of 5 posts WebViewExitRunnable after 5000 ms. A missing extra
            // gives 0, so it is posted with no delay.
            int interval = intent.getIntExtra("interval",0);//倒计时间,int类型，单位为秒
            Handler handler = new Handler();
            handler.postDelayed(new WebViewExitRunnable(this),interval*1000);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The WebView is detached from its parent before destroy(), which expects the view to be
        // out of the hierarchy.
        if (webView.getParent() != null) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        webView.destroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the WebView's own history. Only when there is none does it set
        // RESULT_OK and let the activity handle the key.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();   //后退
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK){
            setResult(RESULT_OK);
        }
        return super.onKeyDown(keyCode, event);
    }

    class CustomWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the link here and returning true keeps every navigation inside this WebView
            // rather than passing it to another app.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            handleUrl(url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {

        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any certificate error cancels the load, so the page does not open.
            handler.cancel();
        }
    }

    /**
     * 根据页面URL中的参数执行对应操作
     * @param url
     */
    private void handleUrl(String url) {
        LogUtil.e("页面按钮点击的URL:" + url);
        // An opaque address, such as tel: or mailto:, has no parameters to read.
        if (Uri.parse(url).isOpaque()) {
            return;
        }

        // Checked in order: close_param, then authwechat_param, then complete_param. Only the
        // first one present is considered, and it acts only when its value is "1". Example:
        // "?close_param=0&complete_param=1" does nothing.
        if (Uri.parse(url).getQueryParameter("close_param") != null) { //关闭页面
            if (Uri.parse(url).getQueryParameter("close_param").equals("1")) {
                setResult(RESULT_OK);
                finish();
            }
        } else if (Uri.parse(url).getQueryParameter("authwechat_param") != null){ //调起微信认证

            if (Uri.parse(url).getQueryParameter("authwechat_param").equals("1")) {
                sendWechatAuth();
            }
        } else if (Uri.parse(url).getQueryParameter("complete_param") != null) {
            // The branch has already ruled out null, so the value is a real string here.
            String complete_param = "" + Uri.parse(url).getQueryParameter("complete_param");
            if (complete_param.equals("1")) {
                Intent intent = new Intent();
                // WithdrawalsActivity reads this flag after request 555 to decide whether to close
                // as well.
                intent.putExtra("cash_dividends", true);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

    /**
     * 认证微信
     */
    private void sendWechatAuth() {
        // Builds a login request with the snsapi_userinfo scope and sends it through the shared
        // AppConstants.wxApi, which must already be initialised.
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        AppConstants.wxApi.sendReq(req);
    }
}
