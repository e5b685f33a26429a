/*
 * First step of a recharge: reads the order_id created by the server and hands it, with the pay
 * type fixed at construction, to RechargeIntegrationActivity.requestPayParams. An empty data
 * object stops the flow silently, and status 500 goes to DriverUtils.ErrorCodeDeal.
 */
package com.fennetor.driver.activity;

import com.fennetor.driver.utils.DriverUtils;
import com.fennetor.utils.JsonCallback;
import com.fennetor.utils.LogUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

class OrderIdCallback implements JsonCallback {

    final RechargeIntegrationActivity activity;
    /**
     * payType is passed through unchanged to the pay-parameter request.
     */
    final int payType;

    OrderIdCallback(RechargeIntegrationActivity activity, int payType) {
        this.activity = activity;
        this.payType = payType;
    }

    @Override
    public void JsonData(String result) {
        JSONObject jsonObject = JSON.parseObject(result);
        if (jsonObject.getInteger("status") == 200) {
            JSONObject object = jsonObject.getJSONObject("data");
            if (!object.isEmpty()) {
                String order_id = object.getString("order_id");
                LogUtil.e("order_id的值为：" + order_id);
                activity.requestPayParams(payType, order_id);
            }
        } else if (jsonObject.getInteger("status") == 500) {
            DriverUtils.ErrorCodeDeal(activity, jsonObject);
        }
    }

    @Override
    public void ErrorData(Exception e) {

    }
}
