/*
 * Turns a dialog cancel into empty message 8197 on a Handler, which is what GrabSuccessDialog
 * sends from its close buttons.
 */
package com.fennetor.driver.utils;

import android.content.DialogInterface;
import android.os.Handler;

final class CancelListener implements DialogInterface.OnCancelListener {
    final Handler mHandler;

    CancelListener(Handler mHandler) {
        this.mHandler = mHandler;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        mHandler.sendEmptyMessage(8197);
    }
}
