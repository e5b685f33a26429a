/*
 * Maps a successful certification-status response to CertificationStatusInfo and saves its ID
 * card, truck and overall statuses in shared preferences through MainActivity's context.
 */
package com.fennetor.driver.activity;

import com.fennetor.driver.bean.CertificationStatusInfo;
import com.fennetor.utils.JsonCallback;
import com.fennetor.utils.SharedPrefsHelper;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

class CertificationStatusCallback implements JsonCallback {
	final MainActivity activity;

	/**
	 * 认证状态回调
	 */

	CertificationStatusCallback(MainActivity mainActivity) {
		activity = mainActivity;
	}

	@Override
	public void JsonData(String result) {
		JSONObject obj = JSON.parseObject(result);
		// Only status 200 is handled; any other status, 500 included, leaves the stored values as
		// they were instead of calling DriverUtils.ErrorCodeDeal.
		if (obj.getInteger("status") == 200) {
			JSONObject data = obj.getJSONObject("data");
			if (!data.isEmpty()) {
				CertificationStatusInfo statusInfo = JSON.parseObject(data.toString(), CertificationStatusInfo.class);
				SharedPrefsHelper.put(activity.context, "idcard_status", statusInfo.getIdcard_status());
				SharedPrefsHelper.put(activity.context, "truck_status", statusInfo.getTruck_status());
				SharedPrefsHelper.put(activity.context, "all_status", statusInfo.getAll_status());
			}
		}
	}

	@Override
	public void ErrorData(Exception error) {
	}
}
