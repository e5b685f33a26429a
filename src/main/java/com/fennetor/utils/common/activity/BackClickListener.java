/*
 * Click handler that finishes the MessageDetailActivity passed to its constructor, whichever view
 * it is attached to.
 */
package com.fennetor.utils.common.activity;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	final MessageDetailActivity activity;

	BackClickListener(MessageDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 返回
		activity.finish();
	}
}
