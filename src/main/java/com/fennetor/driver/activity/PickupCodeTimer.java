/*
 * One tick of a one-second countdown on the receive-code button. It schedules
 * activity.enableDepartRunnable again in one second, shows the remaining seconds, and greys out
 * and disables the button. When the count runs out it cancels that pending tick and restores the
 * button.
 */
package com.fennetor.driver.activity;

import android.annotation.TargetApi;

import com.fennetor.driver.R;

class PickupCodeTimer implements Runnable {
    private final CurrentTaskActivity activity;

    PickupCodeTimer(CurrentTaskActivity currentTaskActivity) {
        activity = currentTaskActivity;
    }

    @TargetApi(23)
    @Override
    public void run() {
        activity.handler.postDelayed(activity.enableDepartRunnable, 1000);
        // The label shows the value before the decrement. Starting from 60, as
        // PickupCodeRequestCallback sets it, the ticks read 60s down to 2s, and the 1s tick is
        // overwritten by the reset in the same run.
        activity.receiveCodeButton.setText(activity.selectedIndex-- + "s");
        activity.receiveCodeButton.setBackgroundColor(activity.getResources().getColor(R.color.enable_gray));
        activity.receiveCodeButton.setClickable(false);

        if (activity.selectedIndex <= 0) {
            // This cancels the tick posted at the top of this run, which ends the loop.
            activity.handler.removeCallbacks(activity.enableDepartRunnable);
            activity.receiveCodeButton.setText("索取");
            activity.receiveCodeButton.setBackgroundColor(activity.getResources().getColor(R.color.blue));
            activity.receiveCodeButton.setClickable(true);
        }
    }
}
