/*
 * Finishes the crop activity when the dialog it listens to is cancelled, so cancelling that dialog
 * also leaves the screen.
 */
package com.fennetor.driver.activity;

import android.content.DialogInterface;

class CropDialogCancelListener implements DialogInterface.OnCancelListener {
    private final CropImageActivity activity;

    CropDialogCancelListener(CropImageActivity cropImageActivity) {
        activity = cropImageActivity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.finish();
    }
}
