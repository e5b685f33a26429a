/*
 * Handles the reply to a new-task request. On status 200 the raw data string is passed to
 * DriverUtils.ViewNewTask together with the activity's handler, and status 500 goes to
 * DriverUtils.ErrorCodeDeal.
 */
package com.fennetor.driver.activity;

import com.fennetor.driver.utils.DriverUtils;
import com.fennetor.utils.JsonCallback;
import com.fennetor.utils.ToastUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.net.SocketTimeoutException;

class NewTaskCallback implements JsonCallback {

    final NewTaskListActivity activity;

    NewTaskCallback(NewTaskListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void JsonData(String result) {

        JSONObject jsonObject = JSON.parseObject(result);
        if (jsonObject.getInteger("status") == 200) {
            String dataList = jsonObject.getString("data");
            // The show flag passed here is false once the activity is finishing.
            DriverUtils.ViewNewTask(activity, activity, !activity.isFinishing(), dataList, activity.handler);
        } else if (jsonObject.getInteger("status") == 500) {
            DriverUtils.ErrorCodeDeal(activity, jsonObject);
        }
    }

    @Override
    public void ErrorData(Exception e) {
        // Only a socket timeout gives feedback, a toast saying no matching task was found; other
        // failures stay silent.
        if (e instanceof SocketTimeoutException) {
            ToastUtil.showMsgShort(activity, "暂未匹配到符合您的任务单!");
        }
    }
}
