/*
 * Updates the submit button of WithdrawalsActivity on each change of the account field. Only
 * onTextChanged does any work, and the other two TextWatcher callbacks are empty.
 */
package com.fennetor.driver.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Enables the Alipay withdrawal submit button only while the account field holds text.
 */
class AlipayAccountWatcher implements TextWatcher {
    private final WithdrawalsActivity activity;

    AlipayAccountWatcher(WithdrawalsActivity withdrawalsActivity) {
        activity = withdrawalsActivity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Trimming first means text made only of spaces counts as empty. For example "   " trims
        // to length 0 and disables the button, while " a" trims to length 1 and enables it.
        activity.btnSubmit.setEnabled(s.toString().trim().length() > 0);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
