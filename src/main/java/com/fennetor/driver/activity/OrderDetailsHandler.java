/*
 * Handler for MyIntegralActivity that, on message 8193, stores the OrderDetails payload on the
 * activity and has it shown; other codes are ignored.
 */
package com.fennetor.driver.activity;

import android.os.Handler;
import android.os.Message;

import com.fennetor.driver.bean.OrderDetails;

class OrderDetailsHandler extends Handler {
	final MyIntegralActivity activity;

	/**
	 * 订单详情Handler
	 * 
	 */

	OrderDetailsHandler(MyIntegralActivity myIntegralActivity) {
		activity = myIntegralActivity;
	}

	@Override
	public void handleMessage(Message msg) {

		switch (msg.what) {
			case 8193:
				activity.orderDetails = (OrderDetails) msg.obj;
				activity.showOrderDetails(activity.orderDetails);
				break;

		}
	}
}
