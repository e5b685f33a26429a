/*
 * Caps the vehicle load field at 32. Larger numbers bring a toast and are replaced by 32, and the
 * accepted value is saved to shared preferences under material_weight.
 */
package com.fennetor.driver.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.fennetor.utils.SharedPrefsHelper;
import com.fennetor.utils.ToastUtil;

class WeightTextWatcher implements TextWatcher {

    final VehicleInformationActivity activity;

    WeightTextWatcher(VehicleInformationActivity vehicleInformationActivity) {
        activity = vehicleInformationActivity;
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        if(charSequence != null && !TextUtils.isEmpty(charSequence)){
            try {
                double number = Double.parseDouble(charSequence.toString());
                // Typing 33 or 32.5 turns the field into 32. setText runs this watcher again with
                // 32, which passes, so there is no loop. No lower bound is checked.
                if(number > 32){
                    ToastUtil.showMsgShort(activity, "载重最大为32吨");
                    activity.carLoadEdit.setText("32");
                }
            } catch (NumberFormatException e) {
                // Unparsable partial input, such as a lone dot, is left as typed.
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
        try {
            // Empty or unparsable text saves nothing, so the previously stored weight stays.
            if (s != null && !TextUtils.isEmpty(s)) {
                Double weight = Double.parseDouble(s.toString());
                if (weight <= 32) {
                    SharedPrefsHelper.put(activity.context, "material_weight", s.toString());    // 物品重量
                } else {
                    // Fallback cap for any value above 32 that is still in the field.
                    SharedPrefsHelper.put(activity.context, "material_weight", "32");
                }
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }
}
