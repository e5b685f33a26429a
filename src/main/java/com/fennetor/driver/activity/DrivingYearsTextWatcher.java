/*
 * Stores the driving-years field as a draft after every edit. Only afterTextChanged does any work.
 */
package com.fennetor.driver.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.fennetor.utils.SharedPrefsHelper;

/**
 * 保存草稿：驾龄，按 Integer 保存（空为 0，即未填写）
 */
class DrivingYearsTextWatcher implements TextWatcher {

    final VehicleInformationActivity activity;

    DrivingYearsTextWatcher(VehicleInformationActivity vehicleInformationActivity) {
        activity = vehicleInformationActivity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Text that Integer.parseInt rejects, such as "abc" or "99999999999" (beyond int range),
        // throws NumberFormatException. The exception is caught and printed, and nothing is
        // written, so the previously saved value stays.
        try {
            SharedPrefsHelper.put(activity.context, "material_driving_years", TextUtils.isEmpty(s) ? 0 : Integer.parseInt(s.toString()));    // 驾龄
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }
}
