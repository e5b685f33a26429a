/*
 * Handles the task-list reply. Status 200 maps data with Gson into TaskListInfo and posts it as
 * code 1. Status 500 calls DriverUtils.ErrorCodeDeal and maps the whole body into ErrorInfo as
 * code 0.
 */
package com.fennetor.driver.order;

import android.os.Handler;
import android.os.Message;

import com.fennetor.driver.bean.ErrorInfo;
import com.fennetor.driver.bean.TaskListInfo;
import com.fennetor.driver.utils.DriverUtils;
import com.fennetor.utils.JsonCallback;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;

/**
 * 任务列表回调
 */
class TaskListCallback implements JsonCallback {

    /**
     * Bound to TaskListApi rather than OrderApi, but used the same way, only for its context.
     */
    final TaskListApi owner;
    final Handler handler;

    TaskListCallback(TaskListApi owner, Handler calHandler) {
        this.owner = owner;
        this.handler = calHandler;
    }

    @Override
    public void JsonData(String response) {
        Message msg = new Message();
        JSONObject json = JSON.parseObject(response);
        Gson gson = new Gson();
        if(json.getInteger("status") == 200){
            msg.what = 1;
            msg.obj = gson.fromJson(json.getString("data"), TaskListInfo.class);
        } else if (json.getInteger("status") == 500) {
            DriverUtils.ErrorCodeDeal(owner.context,json);
            msg.what = 0;
            msg.obj = gson.fromJson(response, ErrorInfo.class);
        }
        // Any other status still sends a message with code 0 and a null obj, so code 0 alone does
        // not promise an ErrorInfo.
        handler.sendMessage(msg);
    }

    @Override
    public void ErrorData(Exception e) {

    }

}
