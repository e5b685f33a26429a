/*
 * Closes the owning activity when the back title text is tapped, the same way the back icon does.
 */
package com.fennetor.driver.base;

import android.view.View;

class BackTitleClickListener implements View.OnClickListener {
    final BaseActivity activity;
    BackTitleClickListener(BaseActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
