/*
 * Handles the task-detail reply. Status 200 maps the data field with Gson to OrderDetails and
 * posts it as code 8193, while status 500 goes to DriverUtils.ErrorCodeDeal.
 */
package com.fennetor.driver.order;

import android.os.Handler;
import android.os.Message;

import com.fennetor.driver.bean.OrderDetails;
import com.fennetor.driver.utils.DriverUtils;
import com.fennetor.utils.JsonCallback;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;

/**
 * 任务详情回调
 */
class TaskDetailsCallback implements JsonCallback {

    final OrderApi owner;
    final Handler handler;

    TaskDetailsCallback(OrderApi owner, Handler calHandler) {
        this.owner = owner;
        this.handler = calHandler;
    }

    @Override
    public void JsonData(String response) {
        Message msg = new Message();
        JSONObject json = JSON.parseObject(response);
        Gson gson = new Gson();
        if(json.getInteger("status") == 200){
            msg.what = 8193;
            msg.obj = gson.fromJson(json.getString("data"), OrderDetails.class);
        } else if (json.getInteger("status") == 500) {
            DriverUtils.ErrorCodeDeal(owner.context,json);
        }
        // Always sent, so a non-200 status yields an empty message with code 0 and a null obj,
        // which the Handler must not cast to OrderDetails.
        handler.sendMessage(msg);
    }

    @Override
    public void ErrorData(Exception e) {

    }
}
