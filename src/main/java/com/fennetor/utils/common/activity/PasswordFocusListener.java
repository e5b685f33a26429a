package com.fennetor.utils.common.activity;

import android.view.View;

import com.fennetor.utils.ToastUtil;

/**
 * When the view it is attached to gains focus, it checks the new-password field. If the trimmed
 * text is under 6 characters, it toasts a warning and clears the field. For example, " abc12 "
 * trims to 5 and is wiped. Losing focus does nothing.
 */
class PasswordFocusListener implements View.OnFocusChangeListener {
	final ModifyPasswordActivity activity;

	PasswordFocusListener(ModifyPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			if (activity.newPwdEdit.getText().toString().trim().length() < 6) {
				ToastUtil.showMsgShort(activity.getBaseContext(), "密码至少6位！");
				activity.newPwdEdit.setText("");
				return;
			}
		}
	}
}
