/*
 * Opens AcceptableTaskActivity for a tapped row of NewTaskListActivity, passing that task's order
 * id, accept flag and choose type, and waits for a result with request code 0.
 */
package com.fennetor.driver.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class TaskItemClickListener implements AdapterView.OnItemClickListener {
	final NewTaskListActivity activity;

	/**
	 * 任务列表点击监听
	 */

	TaskItemClickListener(NewTaskListActivity newTaskListActivity) {
		activity = newTaskListActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent itemInfo = new Intent(activity, AcceptableTaskActivity.class);
		// position indexes taskList directly, so the adapter rows must follow taskList's order.
		itemInfo.putExtra("orderId", activity.taskList.get(position).getOrder_id());
		itemInfo.putExtra("isStatus", activity.taskList.get(position).getAccept_enable());
		itemInfo.putExtra("choose_type", activity.taskList.get(position).getChoose_type());
		activity.startActivityForResult(itemInfo, 0);
	}
}
