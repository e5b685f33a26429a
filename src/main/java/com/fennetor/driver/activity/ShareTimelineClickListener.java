/*
 * Forwards every click to ShareActivity.shareImageToWeChat(false) without reading the clicked
 * view, so one instance can serve any number of buttons.
 */
package com.fennetor.driver.activity;

import android.view.View;

/**
 * Shares the image to WeChat with false. ShareSessionClickListener passes true.
 */
class ShareTimelineClickListener implements View.OnClickListener {

    final ShareActivity activity;

    ShareTimelineClickListener(ShareActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.shareImageToWeChat(false);
    }
}
