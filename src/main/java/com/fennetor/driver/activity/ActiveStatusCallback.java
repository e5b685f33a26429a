/*
 * Parses a JSON status response for MyTreasureActivity and, on success with a non-empty data
 * object, copies the oil and ETC activation codes into the activity and asks it to display them.
 */
package com.fennetor.driver.activity;

import com.fennetor.driver.utils.DriverUtils;
import com.fennetor.utils.JsonCallback;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

class ActiveStatusCallback implements JsonCallback {
	final MyTreasureActivity activity;

	/**
	 * 激活状态回调
	 */

	ActiveStatusCallback(MyTreasureActivity myTreasureActivity) {
		activity = myTreasureActivity;
	}

	@Override
	public void JsonData(String result) {
		JSONObject obj = JSON.parseObject(result);
		// Status 200 updates the screen, 500 goes to DriverUtils.ErrorCodeDeal, and any other
		// status is ignored.
		if (obj.getInteger("status") == 200) {
			JSONObject data = obj.getJSONObject("data");
			if (!data.isEmpty()) {
				activity.oilStatusCode = data.getString("oil_active");
				activity.etcStatusCode = data.getString("etc_active");
				activity.showOilAndETCStatus(activity.oilStatusCode, activity.etcStatusCode);
			}
		} else if (obj.getInteger("status") == 500) {
			DriverUtils.ErrorCodeDeal(activity, obj);
		}
	}

	@Override
	public void ErrorData(Exception error) {
	}

}
