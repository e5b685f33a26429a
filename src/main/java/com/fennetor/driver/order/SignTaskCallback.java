/*
 * Handles the task sign-off reply. Status 200 posts code 8196 with no payload, and status 500
 * routes the JSON to DriverUtils.ErrorCodeDeal.
 */
package com.fennetor.driver.order;

import android.os.Handler;
import android.os.Message;

import com.fennetor.driver.utils.DriverUtils;
import com.fennetor.utils.JsonCallback;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * 任务签收回调
 */
class SignTaskCallback implements JsonCallback {

    final OrderApi owner;
    final Handler handler;

    SignTaskCallback(OrderApi owner, Handler calHandler) {
        this.owner = owner;
        this.handler = calHandler;
    }

    @Override
    public void JsonData(String response) {
        Message msg = new Message();
        JSONObject json = JSON.parseObject(response);
        if(json.getInteger("status") == 200){
            msg.what = 8196;
        } else if (json.getInteger("status") == 500) {
            DriverUtils.ErrorCodeDeal(owner.context,json);
        }
        // Sent whatever the status, so a failure reaches the Handler as an empty message with code
        // 0. Callers tell it from success by the code alone.
        handler.sendMessage(msg);
    }

    @Override
    public void ErrorData(Exception e) {

    }
}
