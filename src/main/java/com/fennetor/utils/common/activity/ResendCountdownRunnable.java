package com.fennetor.utils.common.activity;

import android.annotation.TargetApi;
import android.os.Build;

/**
 * One tick of RegisterActivity's resend countdown. It reposts itself one second ahead and keeps
 * getCodeButton unclickable until the count runs out.
 */
class ResendCountdownRunnable implements Runnable {
    final RegisterActivity activity;

    ResendCountdownRunnable(RegisterActivity activity) {
        this.activity = activity;
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void run() {
        activity.handler.postDelayed(activity.countdownRunnable, 1000);
        // The count is shown before it is decremented. Starting from 60, the button reads 60s down
        // to 2s. The tick that shows 1s drops the count to 0, removes the pending repost and
        // resets the button at once.
        activity.getCodeButton.setText((activity.countdown--) + "s");
        activity.getCodeButton.setClickable(false);
        if (activity.countdown <= 0) {
            // 停止倒计时
            activity.handler.removeCallbacks(activity.countdownRunnable);
            activity.getCodeButton.setText("重新获取");
            activity.getCodeButton.setClickable(true);
        }
    }
}
