/*
 * PromptDialog whose confirm button opens a given activity class from MyTreasureActivity, while
 * the close icon and cancel button only dismiss it.
 */
package com.fennetor.driver.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.fennetor.driver.R;
import com.fennetor.utils.view.PromptDialog;

class IntentDialog extends PromptDialog {

	final MyTreasureActivity activity;
	final Class targetClass;

	IntentDialog(MyTreasureActivity myTreasureActivity, Context context, String title, String message, int type,
			Class cls) {
		super(context, title, message, type);
		activity = myTreasureActivity;
		targetClass = cls;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_close:
			case R.id.btn_cancel:
				dismiss();
				break;
			case R.id.btn_I_know:
				// The target is started through the activity's context before the dialog is
				// dismissed; clicks on other view ids do nothing.
				activity.startActivity(new Intent(activity.context, targetClass));
				dismiss();
				break;
		}
	}
}
