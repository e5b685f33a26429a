/*
 * Keeps the real-name field's draft through SharedPrefsHelper by rewriting key material_name after
 * each edit.
 */
package com.fennetor.driver.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.fennetor.utils.SharedPrefsHelper;

/**
 * 保存草稿：真实姓名
 */
class NameTextWatcher implements TextWatcher {

    final VehicleInformationActivity activity;

    NameTextWatcher(VehicleInformationActivity vehicleInformationActivity) {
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
        // No trimming or validation happens, so spaces are kept and clearing the field stores an
        // empty string.
        SharedPrefsHelper.put(activity.context, "material_name", s.toString());    // 真实姓名
    }
}
