/*
 * Handles the recommended-order list reply. It parses the body twice: once with fastjson to read
 * the status, and once with Gson into NewOrderInfo. Then it posts one Message to the caller's
 * Handler.
 */
package com.fennetor.driver.order;

import android.os.Handler;
import android.os.Message;

import com.fennetor.driver.bean.NewOrderInfo;
import com.fennetor.driver.utils.DriverUtils;
import com.fennetor.utils.JsonCallback;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;

/**
 * 系统推荐订单回调
 */
class RecommendedOrderCallback implements JsonCallback {

    final OrderApi owner;
    final Handler handler;

    RecommendedOrderCallback(OrderApi owner, Handler calHandler) {
        this.owner = owner;
        this.handler = calHandler;
    }

    @Override
    public void JsonData(String response) {
        Message message = new Message();
        try {
            Gson gson = new Gson();
            JSONObject json = JSON.parseObject(response);
            // The whole response is mapped, not just data, and this runs before the status check,
            // so a 500 body is converted too.
            NewOrderInfo orderInfo = gson.fromJson(response, NewOrderInfo.class);
            if (json.getInteger("status") == 200) {
                message.obj = orderInfo;
                message.what = 2;
            } else if (json.getInteger("status") == 500) {
                DriverUtils.ErrorCodeDeal(owner.context,json);
                message.what = 0;
                message.obj = json.getString("message");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        handler.sendMessage(message);
    }

    @Override
    public void ErrorData(Exception e) {

    }
}
