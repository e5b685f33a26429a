/*
 * Prompt dialog whose confirm button starts a chosen activity class, while close and cancel only
 * dismiss it. jumpActivity uses it to send users to certification. The started activity gets only
 * its class and no extras.
 */
package com.fennetor.driver.utils;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.fennetor.driver.R;
import com.fennetor.utils.view.PromptDialog;

final class JumpDialog extends PromptDialog {
    final Context context;
    /**
     * Raw Class as passed by jumpActivity, so the compiler does not check that it names an
     * activity.
     */
    final Class targetActivity;

    /**
     * The activity is started from startContext, not from the dialog's own context. jumpActivity
     * passes the same object for both.
     */
    JumpDialog(Context context, String message, String buttonminus, int minus, Context startContext, Class mClass) {
        super(context, message, buttonminus, minus);
        this.context = startContext;
        this.targetActivity = mClass;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                this.dismiss();
                break;
            case R.id.btn_cancel:
                this.dismiss();
                break;
            case R.id.btn_I_know:
                Intent intent = new Intent(context, targetActivity);
                this.context.startActivity(intent);
                this.dismiss();
                break;
        }
    }
}
