/*
 * Hooks the share page's WebView into ShareActivity. Each page start passes its URL to
 * handleUrlParams, and each finished load passes it to showSharePopup, so the URL is handled
 * before the share popup is offered.
 */
package com.fennetor.driver.activity;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class ShareWebViewClient extends WebViewClient {

    final ShareActivity activity;

    ShareWebViewClient(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        activity.handleUrlParams(url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        activity.showSharePopup(url);
    }
}
