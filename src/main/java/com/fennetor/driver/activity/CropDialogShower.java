/*
 * Shows the crop activity's popupDialog when run, so the show can be posted to run later on the UI
 * thread.
 */
package com.fennetor.driver.activity;

class CropDialogShower implements Runnable {
    private final CropImageActivity activity;

    CropDialogShower(CropImageActivity cropImageActivity) {
        activity = cropImageActivity;
    }

    @Override
    public void run() {
        activity.popupDialog.show();
    }
}
