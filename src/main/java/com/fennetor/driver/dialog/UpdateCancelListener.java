/*
 * Runs when UpdateDialog is cancelled, for example by Back. A forced update broadcasts the app's
 * exit action instead of calling dismiss, while an optional update just dismisses.
 */
package com.fennetor.driver.dialog;

import android.content.DialogInterface;
import android.content.Intent;

class UpdateCancelListener implements DialogInterface.OnCancelListener {
    final UpdateDialog dialog;

    UpdateCancelListener(UpdateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // The parameter shadows the field, so the UpdateDialog is reached through this.dialog.
        if (this.dialog.forceUpdate) {
            Intent intent = new Intent();
            intent.setAction("com.fennetor.driver.system_exit");
            this.dialog.context.sendBroadcast(intent);
        } else {
            this.dialog.dismiss();
        }
    }
}
