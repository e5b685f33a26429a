/*
 * Click listener that closes whatever dialog the static DialogUtils.dialog field holds when the
 * click arrives.
 */
package com.fennetor.driver.activity;

import android.view.View;

import com.fennetor.utils.DialogUtils;

/**
 * 关闭弹窗回调
 */

class DialogCloseListener implements View.OnClickListener {
	final ETCCardActivity activity;

	DialogCloseListener(ETCCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		DialogUtils.dialog.dismiss();
	}
}
