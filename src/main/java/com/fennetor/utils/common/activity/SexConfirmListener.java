/*
 * Applies the gender picked in the popup: the label shows the picker text, the server gets male or
 * female through updateUserInfo, and the popup closes.
 */
package com.fennetor.utils.common.activity;

import android.view.View;

import com.fennetor.utils.DialogUtils;

import java.util.Hashtable;
import java.util.Map;

class SexConfirmListener implements View.OnClickListener {
    final UserDataActivity activity;

    SexConfirmListener(UserDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.sexText.setText(activity.sexDialog.getSex());
        Map<String, String> params = new Hashtable<>();
        // Only "男" maps to male; any other picker value is sent as female.
        if (activity.sexDialog.getSex().equals("男"))
            params.put("gender", "male");
        else
            params.put("gender", "female");
        activity.updateUserInfo(params);
        DialogUtils.popupWindow.dismiss();
    }
}
