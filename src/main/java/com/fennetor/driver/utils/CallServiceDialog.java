/*
 * A PromptDialog whose click handler starts the phone dialer through the separately passed
 * startContext when btn_I_know is tapped, and dismisses on any click.
 */
package com.fennetor.driver.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.fennetor.driver.R;
import com.fennetor.utils.view.PromptDialog;

/**
 * Offers to call customer service: btn_I_know opens the dialer with the hotline, the others close.
 */
final class CallServiceDialog extends PromptDialog {
    final Context context;

    CallServiceDialog(Context context, String content, String button, int type, Context startContext) {
        super(context, content, button, type);
        this.context = startContext;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_I_know) {
            // ACTION_DIAL only fills the number into the dialer; the user still places the call,
            // so no call permission is needed.
            context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000")));
        }
        dismiss();
    }
}
