/*
 * Copies the checkbox state into the activity's firstFocus flag and shows or hides the exception
 * section to match, so the flag and the visibility always change together.
 */
package com.fennetor.driver.activity;

import android.widget.CompoundButton;

class CurrentTaskCheckedListener implements CompoundButton.OnCheckedChangeListener {
    private final CurrentTaskActivity activity;

    CurrentTaskCheckedListener(CurrentTaskActivity currentTaskActivity) {
        activity = currentTaskActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        activity.firstFocus = isChecked;
        activity.setExceptionVisible(activity.firstFocus);
    }
}
