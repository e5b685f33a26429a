package com.fennetor.utils;

import android.app.Activity;
import android.widget.PopupWindow;

/**
 * Restores the page's full alpha when the popup DialogUtils showed over it is dismissed.
 */
class PopupDismissListener implements PopupWindow.OnDismissListener {
	final Activity activity;

	PopupDismissListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss() {
		DialogUtils.setBackgroundAlpha(activity, 1f);
	}
}
