/*
 * Forwards a click on the confirm button to the builder's positiveListener with Dialog.BUTTON1,
 * the positive constant. create() attaches it only when the builder had both text and a listener
 * for that button.
 */
package com.fennetor.driver.dialog;

import android.app.Dialog;
import android.view.View;

class PositiveClickListener implements View.OnClickListener {
    final NormalDialog.NormalDialogBuilder builder;
    final NormalDialog dialog;

    PositiveClickListener(NormalDialog.NormalDialogBuilder builder, NormalDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        builder.positiveListener.onClick(dialog, Dialog.BUTTON1);
    }
}
