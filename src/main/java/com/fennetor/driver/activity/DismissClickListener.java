/*
 * Closes the dialog held in the shared static DialogUtils.dialog on click, acting on whatever that
 * field holds at click time.
 */
package com.fennetor.driver.activity;

import android.view.View;

import com.fennetor.utils.DialogUtils;

/**
 * 隐藏对话框回调
 */

class DismissClickListener implements View.OnClickListener {

	final ETCCardActivity activity;

	DismissClickListener(ETCCardActivity etcCardActivity) {
		activity = etcCardActivity;
	}

	@Override
	public void onClick(View v) {
		DialogUtils.dialog.dismiss();
	}
}
