/*
 * Reacts to the ETC/oil card application response: on success it shows a toast, then either
 * returns RESULT_OK to the caller or opens CurrentTaskActivity for the activity's order.
 */
package com.fennetor.driver.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.fennetor.driver.utils.DriverUtils;
import com.fennetor.utils.JsonCallback;
import com.fennetor.utils.ToastUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

class ETCApplyCallback implements JsonCallback {
	final ETCCardActivity activity;

	/**
	 * ETC/油卡申请回调
	 */

	ETCApplyCallback(ETCCardActivity etcCardActivity) {
		activity = etcCardActivity;
	}

	@Override
	public void JsonData(String result) {
		JSONObject obj = JSON.parseObject(result);
		if (obj.getInteger("status") == 200) {
			ToastUtil.showMsgShort(activity, "ETC/油卡申请已成功");
			// TextUtils.isEmpty treats both null and "" as no order, so either case ends with
			// RESULT_OK instead of opening the order's current task.
			if (TextUtils.isEmpty(activity.orderId)) {
				activity.setResult(Activity.RESULT_OK);
				activity.finish();
			} else {
				Intent intent = new Intent(activity, CurrentTaskActivity.class);
				intent.putExtra("orderId", activity.orderId);
				activity.startActivity(intent);
				activity.finish();
			}
		} else if (obj.getInteger("status") == 500) {
			DriverUtils.ErrorCodeDeal(activity, obj);
		}
	}

	@Override
	public void ErrorData(Exception error) {
	}
}
