/*
 * Handles the apply-type response for MyTreasureActivity by storing the returned type, then either
 * reporting that both cards were already applied for or opening ETCCardActivity for a result with
 * that type as an extra.
 */
package com.fennetor.driver.activity;

import android.content.Intent;

import com.fennetor.driver.utils.DriverUtils;
import com.fennetor.utils.JsonCallback;
import com.fennetor.utils.ToastUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

class ApplyTypeCallback implements JsonCallback {
	final MyTreasureActivity activity;

	/**
	 * 申请类型回调
	 */

	ApplyTypeCallback(MyTreasureActivity myTreasureActivity) {
		activity = myTreasureActivity;
	}

	@Override
	public void JsonData(String result) {
		JSONObject obj = JSON.parseObject(result);
		if (obj.getInteger("status") == 200) {
			JSONObject data = obj.getJSONObject("data");
			if (!data.isEmpty()) {
				activity.applyType = data.getInteger("type");
				// 跳转到申请ETC/油卡信息页面
				if (activity.applyType == 3) {
					ToastUtil.showMsgShort(activity, "已申请油卡和ETC");
				} else {
					Intent toCardtIntent = new Intent(activity.context, ETCCardActivity.class);
					toCardtIntent.putExtra("Apply_type", activity.applyType);
					activity.startActivityForResult(toCardtIntent, 666);
				}
			}
		} else if (obj.getInteger("status") == 500) {
			// Other statuses, and an empty data object, leave applyType and the screen unchanged.
			DriverUtils.ErrorCodeDeal(activity.context, obj);
		}
	}

	@Override
	public void ErrorData(Exception error) {
	}

}
