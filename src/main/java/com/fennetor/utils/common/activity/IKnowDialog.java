package com.fennetor.utils.common.activity;

import android.content.Context;
import android.view.View;

import com.fennetor.utils.R;
import com.fennetor.utils.view.PromptDialog;

/**
 * PromptDialog subclass that dismisses itself only when the clicked view has the id
 * R.id.btn_I_know. Clicks on any other view do nothing.
 */
class IKnowDialog extends PromptDialog {
	final LoginActivity loginActivity;

	IKnowDialog(LoginActivity loginActivity, Context context, String message,
				String value, int type) {
		super(context, message, value, type);
		this.loginActivity = loginActivity;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_I_know) {
			this.dismiss();
		}
	}
}
