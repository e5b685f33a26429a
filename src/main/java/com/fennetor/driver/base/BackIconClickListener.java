/*
 * Closes the owning activity when the back icon is tapped, so BaseActivity.finish plays its
 * slide-out animation.
 */
package com.fennetor.driver.base;

import android.view.View;

class BackIconClickListener implements View.OnClickListener {
    final BaseActivity activity;
    BackIconClickListener(BaseActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
