/*
 * Drives the verification-code button countdown. While countdownMillis is positive it reposts
 * itself on the given handler every second, and it restores the button once the count reaches
 * zero.
 */
package com.fennetor.driver.activity;

import android.os.Handler;

import com.fennetor.driver.R;

class CountdownRunnable implements Runnable {

    final Handler handler;
    final BalanceCashWithdrawalActivity activity;

    CountdownRunnable(BalanceCashWithdrawalActivity withdrawalActivity, Handler handler) {
        activity = withdrawalActivity;
        this.handler = handler;
    }

    @Override
    public void run() {
        // 获取验证码倒计时
        if (activity.countdownMillis > 0) {
            activity.getCodeButton.setEnabled(false);
            activity.getCodeButton.setBackgroundResource(R.drawable.layout_bg_grey);
            // The label uses the value before it drops. Starting from 10000 the button reads 10, 9
            // and so on down to 1, and the eleventh run finds 0 and re-enables it.
            activity.getCodeButton.setText(activity.countdownMillis / 1000 + "秒");
            handler.postDelayed(this, 1000);
            activity.countdownMillis -= 1000;
        } else {
            activity.getCodeButton.setEnabled(true);
            activity.getCodeButton.setBackgroundResource(R.drawable.layout_bg_blue);
            activity.getCodeButton.setText("获取验证码");
            // Reset here so the next countdown again starts from ten seconds.
            activity.countdownMillis = 10000;    // 请求间隔10秒
        }
    }
}
