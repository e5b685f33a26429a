/*
 * Handles the accept button in NewTaskAdapter rows by asking NewTaskListActivity to confirm the
 * task at that row.
 */
package com.fennetor.driver.activity;

import android.view.View;

import com.fennetor.driver.adapter.NewTaskAdapter;

class TaskButtonClickListener implements NewTaskAdapter.NewTaskClickListener {
	final NewTaskListActivity activity;

	/**
	 * 任务列表接单按钮点击事件
	 */

	TaskButtonClickListener(NewTaskListActivity newTaskListActivity) {
		activity = newTaskListActivity;
	}

	@Override
	public void clickListener(View v) {
		// The button's tag must hold an Integer row index into taskList.
		int index = (int) v.getTag();
		activity.showAlertDialog(activity.taskList.get(index));
	}
}
