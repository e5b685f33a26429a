/*
 * One tick of a one-second countdown on the sign-code button. It schedules activity.hideRunnable
 * again in one second, shows the remaining seconds, and greys out and disables the button. When
 * the count runs out it cancels that pending tick and restores the button.
 */
package com.fennetor.driver.activity;

import android.annotation.TargetApi;

import com.fennetor.driver.R;

class DeliveryCodeTimer implements Runnable {
    private final CurrentTaskActivity activity;

    DeliveryCodeTimer(CurrentTaskActivity currentTaskActivity) {
        activity = currentTaskActivity;
    }

    @TargetApi(23)
    @Override
    public void run() {
        activity.handler.postDelayed(activity.hideRunnable, 1000);
        // The label shows the value before the decrement. Starting from 60 it reads 60s, 59s and
        // so on, and on the tick that shows 1s the counter reaches 0, so "1s" is replaced by the
        // reset text at once. selectedIndex is also the counter PickupCodeTimer counts down.
        activity.signCodeButton.setText(activity.selectedIndex-- + "s");
        activity.signCodeButton.setBackgroundColor(activity.getResources().getColor(R.color.enable_gray));
        activity.signCodeButton.setClickable(false);

        if (activity.selectedIndex <= 0) {
            // This cancels the tick posted at the top of this run, which ends the loop.
            activity.handler.removeCallbacks(activity.hideRunnable);
            activity.signCodeButton.setText("索取");
            activity.signCodeButton.setBackgroundColor(activity.getResources().getColor(R.color.blue));
            activity.signCodeButton.setClickable(true);
        }
    }
}
