/*
 * Ticks the resend countdown once a second: each run queues the next run, shows and decrements
 * countdown on the button, and at zero cancels the queued run and re-enables the button.
 */
package com.fennetor.utils.common.activity;

import android.annotation.TargetApi;
import android.os.Build;

class CountdownRunnable implements Runnable {
    final ForgetPwdActivity activity;

    CountdownRunnable(ForgetPwdActivity activity) {
        this.activity = activity;
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void run() {
        activity.countdownHandler.postDelayed(activity.countdownTask, 1000);

        // Post-decrement: at 1 the button shows 1s, countdown reaches 0, and the branch below
        // resets the button.
        activity.btnSendCode.setText((activity.countdown--) + "s");
        activity.btnSendCode.setClickable(false);

        if (activity.countdown <= 0) {
            activity.countdownHandler.removeCallbacks(activity.countdownTask);
            activity.btnSendCode.setText("重新获取");
            activity.btnSendCode.setClickable(true);
        }
    }
}
