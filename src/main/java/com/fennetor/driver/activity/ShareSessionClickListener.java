/*
 * Click listener for ShareActivity that ignores the clicked view and calls
 * shareImageToWeChat(true) on every click.
 */
package com.fennetor.driver.activity;

import android.view.View;

/**
 * Counterpart of ShareTimelineClickListener that passes true instead.
 */
class ShareSessionClickListener implements View.OnClickListener {

    final ShareActivity activity;

    ShareSessionClickListener(ShareActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.shareImageToWeChat(true);
    }
}
