/*
 * Loads a web page in a full-screen WebView with the base parameters and access token in its query
 * string. Page behaviour is driven by flags in URLs, which handleUrlParams and showSharePopup
 * read. The share dialog's listeners receive this activity and lead to shareImageToWeChat, which
 * renders the page into a bitmap and sends it to WeChat as a chat message or to the timeline. Back
 * steps through web history before closing.
 */
package com.fennetor.driver.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.fennetor.driver.R;
import com.fennetor.driver.api.ApiUrls;
import com.fennetor.driver.api.AppConstants;
import com.fennetor.driver.base.BaseActivity;
import com.fennetor.driver.base.ParamsBuilder;
import com.fennetor.utils.BitmapUtil;
import com.fennetor.utils.DialogUtils;
import com.fennetor.utils.SharedPrefsHelper;
import com.fennetor.utils.ToastUtil;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

/**
 * 分享
 */
public class ShareActivity extends BaseActivity {

    private WebView webView;
    private String shareUrl = "http://m.demo-app.example/activity/index?";//H5头部

    @Override
    protected int getLayoutId() {
        // The window is switched to full screen here, as a side step while supplying the layout
        // id.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.activity_share;
    }

    @Override
    protected void initViews() {
        webView = (WebView) findViewById(R.id.share_webView);
    }

    @Override
    protected void initData() {
        // Type 1 loads the "url" extra with "?" added and a trailing "/" after the domain. Any
        // other type appends to the default shareUrl, which already ends in "?". For an extra "P"
        // the result is "P?" + base parameters + token + "&urlDomain=" + domain + "/".
        int type = getIntent().getIntExtra("type", 0);
        if (type == 1) {//type为1时跳转活动
            String tagUrl = getIntent().getStringExtra("url");
            shareUrl = tagUrl + "?" + ParamsBuilder.getInstance().BaseParameter() + SharedPrefsHelper.get(ShareActivity.this, "access_token", "") + "&urlDomain=" + ApiUrls.GET_URL() + "/";
        } else {//跳转分享
            shareUrl = shareUrl + ParamsBuilder.getInstance().BaseParameter() + SharedPrefsHelper.get(ShareActivity.this, "access_token", "") + "&urlDomain=" + ApiUrls.GET_URL();//H5尾部
        }
        webView.getSettings().setUseWideViewPort(true);//设置此属性，可任意比例缩放。
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new ShareWebViewClient(this));
        //同步cookie
        CookieSyncManager.createInstance(this);
        CookieManager.getInstance().getCookie(shareUrl);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(shareUrl);
    }

    @Override
    protected void initListeners() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    // 覆写 Activity 类的 onKeyDown(int keyCoder,KeyEvent event) 方法
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // super is not called for Back, so the default back action is replaced by goBackOrFinish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {//是返回键
            goBackOrFinish();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private void goBackOrFinish() {
        if (webView.canGoBack()) {
            webView.goBack();// 返回前一个页面
        } else {
            finish();
        }
    }

    /**
     * 通过URL参数处理数据。
     */
    void handleUrlParams(String url) {
        // Android's Uri throws on getQueryParameter for a non-hierarchical URI, so such links
        // return here before any lookup.
        if (Uri.parse(url).isOpaque()) {// tel:, mailto: and other opaque links have no parameters
            return;
        }
        String params = Uri.parse(url).getQueryParameter("close_param");
        // Both flags are checked independently. A URL with close_param=1 and authwechat_param=1
        // finishes the activity and still sends the authorisation request.
        if (params != null && params.equals("1")) {
            finish();
        }

        //参数authwechat 在微信授权时传参
        String wxParams = Uri.parse(url).getQueryParameter("authwechat_param");
        if (wxParams != null && wxParams.equals("1")) {
            sendWeChatAuth();
        }

    }

    //微信授权
    private void sendWeChatAuth() {
        final SendAuth.Req req = new SendAuth.Req();
        // Requests user-info scope through the shared AppConstants.wxApi instance.
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        AppConstants.wxApi.sendReq(req);
    }

    /**
     * 关闭页面
     */

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void EventBusGetDate(final String msg) {
        if ("WebViewActivity_exit".equals(msg)) {
            finish();
        }

    }

    /**
     * 分享
     */
    @SuppressLint("InflateParams")
    final void showSharePopup(String url) {

        Log.e("xx", String.valueOf(Uri.parse(url).getPath()));
        if (Uri.parse(url).isOpaque()) {
            return;
        }
        String shareParam = Uri.parse(url).getQueryParameter("share_param");
        // Only share_param=1 opens the sheet, shown at the bottom through DialogUtils with 0.5f.
        if (shareParam != null && shareParam.equals("1")) {
            View v = getLayoutInflater().inflate(R.layout.dialog_share, null);
            //朋友圈
            v.findViewById(R.id.tv_take_quan).setOnClickListener(new ShareTimelineClickListener(this));
            //微信好友
            v.findViewById(R.id.tv_select_friend).setOnClickListener(new ShareSessionClickListener(this));
            //取消
            v.findViewById(R.id.tv_cancel).setOnClickListener(new ShareCloseClickListener(this));
            DialogUtils.setPopByWrapContent(this, 0.5f, v, Gravity.BOTTOM);
        }
    }

    /**
     * 分享准备
     */
    void shareImageToWeChat(boolean isSession) {
        IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        // Installation is checked first; if WeChat is absent, only a toast appears.
        if (!api.isWXAppInstalled()) {
            ToastUtil.showMsgShort(ShareActivity.this, "还未安装微信！");

        } else {
            //获取webview高度
            int width = webView.getWidth();
            int contentHeight = webView.getContentHeight();
            float scale = webView.getScale();
            // Height is content height times the current zoom. For example, content height 2000 at
            // scale 1.5 gives a bitmap 3000 pixels tall at the view's width.
            int height = (int) (contentHeight * scale);
            //create  webview bitmap
            Bitmap webViewBmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            //draw webview to bitmap
            Canvas canvasWebView = new Canvas(webViewBmp);
            webView.draw(canvasWebView);
            //裁剪
            Bitmap finalBitmap = Bitmap.createBitmap(webViewBmp, 0, 120, webViewBmp.getWidth(), webViewBmp.getHeight() - 120, null, false);

            WXImageObject imgObj = new WXImageObject(finalBitmap);

            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = imgObj;
            //scale image
            Bitmap thumb = Bitmap.createScaledBitmap(finalBitmap, 130, 200, true);
            byte[] thumbData = BitmapUtil.Bitmap2Bytes(thumb);
            msg.thumbData = thumbData;

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = "img";
            req.message = msg;
            //分享类型
            req.scene = (isSession) ? 0 : 1;
            api.sendReq(req);
        }

    }

}
