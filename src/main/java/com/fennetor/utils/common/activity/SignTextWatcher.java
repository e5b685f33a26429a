package com.fennetor.utils.common.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the signature within MAX_LENGTH characters and shows the count in user_limit.
 */
class SignTextWatcher implements TextWatcher {
	static final int MAX_LENGTH = 30;
	final UserDataEditActivity activity;

	SignTextWatcher(UserDataEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (s.length() > MAX_LENGTH) {
			s.delete(MAX_LENGTH, s.length());
		}
		activity.limitText.setText(s.length() + "/" + MAX_LENGTH);
	}
}
