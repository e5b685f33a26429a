/*
 * Loads a list of entries for ETCAboutsSelectActivity from a JSON array, fills the parallel
 * optionNames and optionValues lists with each entry's address and id, marks the entry whose id
 * equals selectId as checked, and then has the activity rebuild its title bar.
 */
package com.fennetor.driver.activity;

import android.text.TextUtils;

import com.fennetor.driver.bean.NetWorkInfo;
import com.fennetor.driver.utils.DriverUtils;
import com.fennetor.utils.JsonCallback;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

class NetWorkListCallback implements JsonCallback {
	final ETCAboutsSelectActivity activity;
	final String selectId;

	/**
	 * 网点列表回调
	 */

	NetWorkListCallback(ETCAboutsSelectActivity aboutsSelectActivity, String str) {
		activity = aboutsSelectActivity;
		selectId = str;
	}

	@Override
	public void JsonData(String result) {
		JSONObject obj = JSON.parseObject(result);
		if (obj.getInteger("status") == 200) {
			JSONArray data = obj.getJSONArray("data");
			if (!data.isEmpty()) {
				// netWorkList is replaced while optionNames and optionValues are appended to, so
				// index i lines up across all three only when the option lists start empty.
				activity.netWorkList = JSON.parseArray(data.toString(), NetWorkInfo.class);
				if (TextUtils.isEmpty(selectId)) {
					for (int i = 0; i < activity.netWorkList.size(); i++) {
						activity.optionNames.add(activity.netWorkList.get(i).getAddress());
						activity.optionValues.add(activity.netWorkList.get(i).getId() + "");
						activity.netWorkList.get(i).setCheck(false);
					}
				} else {
					for (int i = 0; i < activity.netWorkList.size(); i++) {
						activity.optionNames.add(activity.netWorkList.get(i).getAddress());
						activity.optionValues.add(activity.netWorkList.get(i).getId() + "");
						activity.netWorkList.get(i).setCheck(false);
					}
					for (int i = 0; i < activity.netWorkList.size(); i++) {
						// selectId must parse as a decimal integer: "12" checks only the entry
						// with id 12 and unchecks the rest, and no match leaves every entry
						// unchecked.
						if (Integer.parseInt(selectId) == activity.netWorkList.get(i).getId())
							activity.netWorkList.get(i).setCheck(true);
						else
							activity.netWorkList.get(i).setCheck(false);
					}
				}
				activity.initTitleBar();
			}
		} else if (obj.getInteger("status") == 500) {
			DriverUtils.ErrorCodeDeal(activity, obj);
		}
	}

	@Override
	public void ErrorData(Exception error) {
	}
}
