/*
 * Confirmation prompt on the settings screen that drives sign-out. The close icon and the cancel
 * button only dismiss it. The I-know button builds the sign-out URL from the base parameters plus
 * the stored access token, asks SetUpActivity.logout to send it, then dismisses.
 */
package com.fennetor.driver.activity;

import android.content.Context;
import android.view.View;

import com.fennetor.driver.R;
import com.fennetor.driver.base.ParamsBuilder;
import com.fennetor.driver.api.ApiUrls;
import com.fennetor.utils.SharedPrefsHelper;
import com.fennetor.utils.view.PromptDialog;

class NoticeDialog extends PromptDialog {

    final SetUpActivity activity;

    NoticeDialog(SetUpActivity activity, Context context, String title, String buttonText, int type) {
        super(context, title, buttonText, type);
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.btn_I_know:
                // An absent token is read as an empty string.
                String Url = ApiUrls.signoutUrl + ParamsBuilder.getInstance().BaseParameter() + SharedPrefsHelper.get(activity, "access_token", "");
                activity.logout(Url);
                dismiss();
                break;
            default:
                break;
        }
    }
}
