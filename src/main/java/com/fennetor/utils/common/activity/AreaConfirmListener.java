/*
 * Applies the area chosen in the picker: the displayed text is set at once from CityAreaPicker's
 * static address, the matching IDs are sent as area_ids through updateUserInfo, and the shared
 * popup is closed.
 */
package com.fennetor.utils.common.activity;

import android.view.View;

import com.fennetor.utils.DialogUtils;
import com.fennetor.utils.view.CityAreaPicker;

import java.util.Hashtable;
import java.util.Map;

class AreaConfirmListener implements View.OnClickListener {
    final UserDataActivity activity;

    AreaConfirmListener(UserDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.areaText.setText(CityAreaPicker.getAddress());
        Map<String, String> params = new Hashtable<>();
        params.put("area_ids", CityAreaPicker.getID());
        activity.updateUserInfo(params);
        DialogUtils.popupWindow.dismiss();
    }
}
