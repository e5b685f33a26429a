/*
 * Handles the reply to accepting a recommended order. On status 200 it reads data.order_id and
 * posts it to the caller's Handler as message code 8194. On status 500 it hands the JSON to
 * DriverUtils.ErrorCodeDeal, using the owning OrderApi's context.
 */
package com.fennetor.driver.order;

import android.os.Handler;
import android.os.Message;

import com.fennetor.driver.utils.DriverUtils;
import com.fennetor.utils.JsonCallback;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * 接受系统推荐订单回调
 */
class AcceptOrderCallback implements JsonCallback {

    final OrderApi owner;
    final Handler handler;

    AcceptOrderCallback(OrderApi owner, Handler calHandler) {
        this.owner = owner;
        this.handler = calHandler;
    }

    @Override
    public void JsonData(String response) {
        JSONObject json = JSON.parseObject(response);
        // Any status other than 200 or 500 sends no message, so the caller's Handler hears
        // nothing.
        if (json.getInteger("status") == 200) {
            String orderId = json.getJSONObject("data").getString("order_id");
            Message msg = new Message();
            msg.obj = orderId;
            msg.what = 8194;
            handler.sendMessage(msg);
        } else if (json.getInteger("status") == 500) {
            DriverUtils.ErrorCodeDeal(owner.context,json);
        }
    }

    @Override
    public void ErrorData(Exception e) {

    }
}
