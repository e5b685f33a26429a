/*
 * Shows the crop activity's progressDialog when run, so the show can be posted to the UI thread's
 * queue.
 */
package com.fennetor.driver.activity;

class CropProgressShower implements Runnable {
    private final CropImageActivity activity;

    CropProgressShower(CropImageActivity cropImageActivity) {
        activity = cropImageActivity;
    }

    @Override
    public void run() {
        activity.progressDialog.show();
    }
}
