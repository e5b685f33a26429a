/*
 * Close button handler that dismisses the dialog held in the static DialogUtils.dialog field;
 * nothing on ShareActivity is touched.
 */
package com.fennetor.driver.activity;

import android.view.View;

import com.fennetor.utils.DialogUtils;

class ShareCloseClickListener implements View.OnClickListener {

    final ShareActivity activity;

    ShareCloseClickListener(ShareActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        DialogUtils.dialog.dismiss();
    }
}
