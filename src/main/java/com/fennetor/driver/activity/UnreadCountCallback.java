/*
 * Turns an unread-count response into MainActivity's red dot: shown when data is above zero, so 3
 * shows it, and hidden at zero or below.
 */
package com.fennetor.driver.activity;

import android.view.View;

import com.fennetor.utils.JsonCallback;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

class UnreadCountCallback implements JsonCallback {
	final MainActivity activity;

	/**
	 * 消息未读数回调
	 */

	UnreadCountCallback(MainActivity mainActivity) {
		activity = mainActivity;
	}

	@Override
	public void JsonData(String result) {
		JSONObject obj = JSON.parseObject(result);
		// Responses with any status but 200 leave the dot as it was.
		if (obj.getInteger("status") == 200) {
			if (obj.getInteger("data") > 0) {
				activity.messageHint.setVisibility(View.VISIBLE);
			} else {
				activity.messageHint.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void ErrorData(Exception error) {
	}

}
