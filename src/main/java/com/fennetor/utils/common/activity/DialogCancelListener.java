/*
 * Cancel listener for LoginActivity that dismisses the PromptDialog handed to its constructor. It
 * acts on that stored dialog, not on the DialogInterface argument.
 */
package com.fennetor.utils.common.activity;

import android.content.DialogInterface;

import com.fennetor.utils.view.PromptDialog;

class DialogCancelListener implements DialogInterface.OnCancelListener {
    final LoginActivity loginActivity;
    final PromptDialog dialog;

    DialogCancelListener(LoginActivity loginActivity, PromptDialog dialog) {
        this.loginActivity = loginActivity;
        this.dialog = dialog;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        this.dialog.dismiss();
    }
}
