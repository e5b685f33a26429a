/*
 * Dismisses the shared DialogUtils.popupWindow when the area picker's cancel button is tapped, so
 * nothing is sent and the area text stays as it was.
 */
package com.fennetor.utils.common.activity;

import android.view.View;

import com.fennetor.utils.DialogUtils;

class AreaCancelListener implements View.OnClickListener {
    final UserDataActivity activity;

    AreaCancelListener(UserDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        DialogUtils.popupWindow.dismiss();
    }
}
