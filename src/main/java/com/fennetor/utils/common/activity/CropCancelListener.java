/*
 * Ends the crop screen when its dialog is cancelled, so backing out of the dialog also leaves
 * CropImageActivity.
 */
package com.fennetor.utils.common.activity;

import android.content.DialogInterface;

class CropCancelListener implements DialogInterface.OnCancelListener {
    final CropImageActivity activity;

    CropCancelListener(CropImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.finish();
    }
}
