/*
 * Receives messages for an AcceptableTaskActivity: code 8193 loads an OrderDetails payload into
 * the screen, and code 8194 confirms the accept with a toast and returns to MainActivity.
 */
package com.fennetor.driver.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.fennetor.driver.bean.OrderDetails;
import com.fennetor.utils.ToastUtil;

class AcceptableTaskHandler extends Handler {
	final AcceptableTaskActivity activity;

	/**
	 * 可接任务Handler
	 */

	AcceptableTaskHandler(AcceptableTaskActivity acceptableTaskActivity) {
		activity = acceptableTaskActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 8193:
				// The order is kept on the activity as well as passed to fillData.
				activity.orderDetails = (OrderDetails) msg.obj;
				activity.fillData((OrderDetails) msg.obj);
				break;
			case 8194:
				ToastUtil.showMsgShort(activity, "接单成功");
				activity.startActivity(new Intent(activity, MainActivity.class));
				// Finishing after starting MainActivity removes this screen from the back stack.
				activity.finish();
				break;
		}
	}
}
