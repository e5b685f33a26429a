/*
 * Forwards a click on the refuse button to the builder's negativeListener with Dialog.BUTTON2, the
 * negative-button constant. The listener is read from the builder at click time, not when this
 * object is made.
 */
package com.fennetor.driver.dialog;

import android.app.Dialog;
import android.view.View;

class NegativeClickListener implements View.OnClickListener {
    final NormalDialog.NormalDialogBuilder builder;
    final NormalDialog dialog;

    NegativeClickListener(NormalDialog.NormalDialogBuilder builder, NormalDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        builder.negativeListener.onClick(dialog, Dialog.BUTTON2);
    }
}
