/*
 * Prompt dialog for the image viewer whose buttons act through the activity's deleteDialog field.
 * The cancel button only dismisses it, while the other confirms with RESULT_OK and closes the
 * viewer.
 */
package com.fennetor.driver.activity;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.fennetor.driver.R;
import com.fennetor.utils.view.PromptDialog;

class ShowImageDialog extends PromptDialog {
    final ShowImageActivity showImageActivity;

    ShowImageDialog(ShowImageActivity activity, Context context, String title, String buttonText, int type) {
        super(context, title, buttonText, type);
        showImageActivity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Any other view in the dialog is ignored.
            default:
                break;

            case R.id.btn_cancel:
                showImageActivity.deleteDialog.dismiss();
                break;

            case R.id.btn_I_know:
                showImageActivity.setResult(Activity.RESULT_OK);
                // Dismissing before finish keeps the dialog window from outliving its activity.
                showImageActivity.deleteDialog.dismiss();
                showImageActivity.finish();
                break;
        }
    }
}
