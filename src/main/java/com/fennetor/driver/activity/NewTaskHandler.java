/*
 * Drives NewTaskListActivity from messages: it shows loaded orders, shows error text, reloads page
 * 1 on request or when a start or end city filter is chosen, and resets the two filter radio
 * buttons.
 */
package com.fennetor.driver.activity;

import android.os.Handler;
import android.os.Message;

import com.fennetor.driver.bean.NewOrderInfo;
import com.fennetor.driver.utils.DriverUtils;
import com.fennetor.utils.ToastUtil;

import java.util.List;

class NewTaskHandler extends Handler {
	final NewTaskListActivity activity;

	/**
	 * 新任务列表Handler
	 */

	NewTaskHandler(NewTaskListActivity newTaskListActivity) {
		activity = newTaskListActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		String text;
		switch (msg.what) {
			case 2:
				// The load-more and refresh states are both ended here and in case 0, whichever
				// gesture started the request.
				activity.refreshLayout.endLoadingMore();
				activity.refreshLayout.endRefreshing();
				activity.orderInfo = (NewOrderInfo) msg.obj;
				activity.showOrders(activity.orderInfo);
				break;
			case 8197:
				activity.page = 1;
				activity.loadOrders(1);
				break;
			case 0:
				text = (String) msg.obj;
				ToastUtil.showMsgShort(activity.context, text);
				activity.refreshLayout.endLoadingMore();
				activity.refreshLayout.endRefreshing();
				break;
			case 8194:
				text = (String) msg.obj;
				// The third argument is true unless the activity is finishing.
				DriverUtils.ViewNewTask(activity, activity, !activity.isFinishing(), text, activity.handler);
				break;
			case 10001:
				text = (String) msg.obj;
				// The city list comes from the Bundle under "city_data" and arg1 becomes the
				// string startCity, so arg1 42 gives "42" before page 1 is reloaded.
				activity.startCarTypes = (List) msg.getData().getSerializable("city_data");
				activity.startCity = msg.arg1 + "";
				if (!activity.sendRadio.isSelected()) {
					activity.sendRadio.setSelected(true);
				}
				// The radio ends up selected but not checked, showing the name passed in msg.obj.
				activity.sendRadio.setChecked(false);
				activity.sendRadio.setText(text);
				activity.page = 1;
				activity.loadOrders(1);
				break;
			case 10002:
				text = (String) msg.obj;
				activity.endCarTypes = (List) msg.getData().getSerializable("city_data");
				activity.endCity = msg.arg1 + "";
				if (!activity.collectRadio.isSelected()) {
					activity.collectRadio.setSelected(true);
				}
				activity.collectRadio.setChecked(false);
				activity.collectRadio.setText(text);
				activity.page = 1;
				activity.loadOrders(1);
				break;
			case 10005:
				// arg1 1 targets sendRadio and 2 targets collectRadio; each is unchecked while its
				// selected state stays as it was, and 0 does nothing.
				switch (msg.arg1) {
					case 0:
						break;
					case 1:
						if (!activity.sendRadio.isSelected()) {
							activity.sendRadio.setChecked(false);
							activity.sendRadio.setSelected(false);
						} else {
							activity.sendRadio.setChecked(false);
							activity.sendRadio.setSelected(true);
						}
						break;
					case 2:
						if (!activity.collectRadio.isSelected()) {
							activity.collectRadio.setChecked(false);
							activity.collectRadio.setSelected(false);
						} else {
							activity.collectRadio.setChecked(false);
							activity.collectRadio.setSelected(true);
						}
						break;
				}
				break;
		}
	}
}
