/*
 * Parses a wallet response, maps its data object to WalletInfo with fastjson and hands it to
 * MyTreasureActivity.showWalletInfo for display.
 */
package com.fennetor.driver.activity;

import com.fennetor.driver.bean.WalletInfo;
import com.fennetor.driver.utils.DriverUtils;
import com.fennetor.utils.JsonCallback;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

class WalletInfoCallback implements JsonCallback {
	final MyTreasureActivity activity;

	/**
	 * 钱包信息回调
	 */

	WalletInfoCallback(MyTreasureActivity myTreasureActivity) {
		activity = myTreasureActivity;
	}

	@Override
	public void JsonData(String result) {
		JSONObject obj = JSON.parseObject(result);
		if (obj.getInteger("status") == 200) {
			JSONObject data = obj.getJSONObject("data");
			// An empty data object skips showWalletInfo, so the wallet view keeps its previous values.
			// Only status 500 is reported.
			if (!data.isEmpty()) {
				// data.toString turns the parsed object back into text so fastjson can bind it to
				// WalletInfo's fields by name.
				WalletInfo walletInfo = JSON.parseObject(data.toString(), WalletInfo.class);
				activity.showWalletInfo(walletInfo);
			}
		} else if (obj.getInteger("status") == 500) {
			DriverUtils.ErrorCodeDeal(activity, obj);
		}
	}

	@Override
	public void ErrorData(Exception error) {
	}

}
