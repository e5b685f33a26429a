package com.fennetor.driver.activity;

import android.view.View;

/**
 * Shares the image to WeChat with false. ShareOnClickListener passes true.
 */
class ShareOffClickListener implements View.OnClickListener {

    final ShareActivity activity;

    ShareOffClickListener(ShareActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.shareImageToWeChat(false);
    }
}
