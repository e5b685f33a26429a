/*
 * Fills ETCCardActivity with card operator choices from a JSON response: every entry of
 * card_org.oil_card is appended to itemList, and only the first entry of card_org.etc_card becomes
 * etcCardOrg.
 */
package com.fennetor.driver.activity;

import com.fennetor.driver.utils.DriverUtils;
import com.fennetor.utils.JsonCallback;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

class CardOrgCallback implements JsonCallback {
	final ETCCardActivity activity;

	/**
	 * 获取油卡运营机构回调
	 */

	CardOrgCallback(ETCCardActivity etcCardActivity) {
		activity = etcCardActivity;
	}

	@Override
	public void JsonData(String result) {
		JSONObject obj = JSON.parseObject(result);
		if (obj.getInteger("status") == 200) {
			JSONObject data = obj.getJSONObject("data");
			if (!data.isEmpty()) {
				JSONObject cardOrganization = data.getJSONObject("card_org");
				if (!cardOrganization.isEmpty()) {
					// 获取油卡运营机构
					JSONArray oilCardList = cardOrganization.getJSONArray("oil_card");
					if (!oilCardList.isEmpty()) {
						// itemList is appended to without being cleared, so a second response adds
						// its names after those already present.
						for (int i = 0; i < oilCardList.size(); i++) {
							activity.itemList.add(oilCardList.getString(i));
						}
					}

					// 获取ETC运营机构
					JSONArray etcCardList = cardOrganization.getJSONArray("etc_card");
					if (!etcCardList.isEmpty()) {
						// Entries after index 0 are ignored, and an empty etc_card array leaves
						// etcCardOrg as it was.
						activity.etcCardOrg = etcCardList.getString(0);
					}
				}
			}
		} else if (obj.getInteger("status") == 500) {
			DriverUtils.ErrorCodeDeal(activity, obj);
		}
	}

	@Override
	public void ErrorData(Exception error) {
	}

}
