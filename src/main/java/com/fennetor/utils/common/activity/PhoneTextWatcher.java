package com.fennetor.utils.common.activity;

import android.widget.EditText;

/**
 * Watches one input field of ForgetPwdActivity.
 */
class PhoneTextWatcher extends FieldTextWatcher {

    PhoneTextWatcher(ForgetPwdActivity activity, EditText editText) {
        super(activity, editText);
    }
}
