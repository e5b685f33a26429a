package com.fennetor.driver.activity;

import android.view.View;

/**
 * Counterpart of ShareOffClickListener that passes true instead.
 */
class ShareOnClickListener implements View.OnClickListener {

    final ShareActivity activity;

    ShareOnClickListener(ShareActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.shareImageToWeChat(true);
    }
}
