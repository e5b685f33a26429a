/*
 * Fills the recharge-detail screen from the reply's data.items object: amount, pay type name,
 * creation time, record id and remark each go into their TextView. An empty items object leaves
 * the views as they were, and status 500 goes to DriverUtils.ErrorCodeDeal.
 */
package com.fennetor.driver.activity;

import com.fennetor.driver.utils.DriverUtils;
import com.fennetor.utils.JsonCallback;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

class RechargeDetailsCallback implements JsonCallback {

    final RechargeDetailsActivity activity;

    RechargeDetailsCallback(RechargeDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void JsonData(String result) {
        JSONObject jsonObject = JSON.parseObject(result);
        if (jsonObject.getInteger("status") == 200) {
            JSONObject object = jsonObject.getJSONObject("data");
            JSONObject json = object.getJSONObject("items");
            // A missing data or items object makes the chained getJSONObject calls throw before
            // this check; only an empty one is skipped.
            if (!json.isEmpty()) {
                activity.incomeMoneyText.setText(json.getString("money"));
                activity.typeText.setText(json.getString("pay_type_name"));
                activity.timeText.setText(json.getString("create_datetime"));
                activity.numbersText.setText(json.getString("id"));
                activity.remarksText.setText(json.getString("remark"));

            }
        } else if (jsonObject.getInteger("status") == 500) {
            DriverUtils.ErrorCodeDeal(activity, jsonObject);
        }
    }

    @Override
    public void ErrorData(Exception e) {

    }
}
