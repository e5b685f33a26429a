/*
 * Forwards a click on the close icon to the builder's negativeListener, passing Dialog.BUTTON3,
 * the neutral constant. The one listener can tell this icon from the refuse button, which sends
 * BUTTON2.
 */
package com.fennetor.driver.dialog;

import android.app.Dialog;
import android.view.View;

class NeutralClickListener implements View.OnClickListener {
    final NormalDialog.NormalDialogBuilder builder;
    final NormalDialog dialog;

    NeutralClickListener(NormalDialog.NormalDialogBuilder builder, NormalDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        builder.negativeListener.onClick(dialog, Dialog.BUTTON3);
    }
}
