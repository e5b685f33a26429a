/*
 * Checks and saves the length field of the vehicle form. Any number below 1 is rejected with a
 * toast and cleared, and every edit is written to shared preferences under material_length.
 */
package com.fennetor.driver.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.fennetor.utils.SharedPrefsHelper;
import com.fennetor.utils.ToastUtil;

class LengthTextWatcher implements TextWatcher {

    final VehicleInformationActivity activity;

    LengthTextWatcher(VehicleInformationActivity vehicleInformationActivity) {
        activity = vehicleInformationActivity;
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        if(charSequence != null && !TextUtils.isEmpty(charSequence)){
            try {
                double number = Double.parseDouble(charSequence.toString());
                // Typing 0 clears the field immediately, so 0.8 is unreachable, while 1 and 1.5
                // are kept. The resulting empty text re-enters this method and skips the check.
                if (number < 1) {
                    ToastUtil.showMsgShort(activity, "车长不能为0且不小于1");
                    activity.carLengthEdit.setText("");
                }
            } catch (NumberFormatException e) {
                // Partial input that fails to parse, for example a single dot, is left alone.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Saved without parsing, so an empty or invalid entry is stored exactly as it stands.
        SharedPrefsHelper.put(activity.context, "material_length", s.toString());    // 物品长度
    }
}
