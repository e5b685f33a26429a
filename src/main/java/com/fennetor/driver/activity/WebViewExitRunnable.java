/*
 * Delayed return from the web view screen to MainActivity.
 */
package com.fennetor.driver.activity;

import android.content.Intent;

import com.fennetor.utils.LogUtil;

class WebViewExitRunnable implements Runnable {

    final WebViewActivity activity;

    WebViewExitRunnable(WebViewActivity webViewActivity) {
        activity = webViewActivity;
    }

    @Override
    public void run() {
        // A run after the activity has begun finishing does nothing.
        if (!activity.isFinishing()) {
            Intent intent = new Intent(activity, MainActivity.class);
            activity.startActivity(intent);
            LogUtil.e("跳转到主页");
            activity.finish();
        }
    }
}
