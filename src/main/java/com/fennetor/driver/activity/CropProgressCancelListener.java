/*
 * Finishes the crop activity when its progress dialog is cancelled, so cancelling the wait also
 * leaves the screen.
 */
package com.fennetor.driver.activity;

import android.content.DialogInterface;

class CropProgressCancelListener implements DialogInterface.OnCancelListener {
    private final CropImageActivity activity;

    CropProgressCancelListener(CropImageActivity cropImageActivity) {
        activity = cropImageActivity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.finish();
    }
}
