/*
 * Handles the server reply to the task request. Status 200 with message success shows a short
 * toast, sets RESULT_OK and closes the activity. Status 500 goes to DriverUtils.ErrorCodeDeal. Any
 * other reply, and any transport error, changes nothing.
 */
package com.fennetor.driver.activity;

import android.app.Activity;
import android.os.Message;

import com.fennetor.driver.utils.DriverUtils;
import com.fennetor.utils.JsonCallback;
import com.fennetor.utils.ToastUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

class AcceptTaskCallback implements JsonCallback{

    final AcceptableTaskActivity activity;

    AcceptTaskCallback(AcceptableTaskActivity taskActivity) {
        activity = taskActivity;
    }

    @Override
    public void JsonData(String response) {
        Message msg = new Message();
        com.alibaba.fastjson.JSONObject obj = JSON.parseObject(response);
        if (obj.getInteger("status") == 200) {
            if ("success".equals(obj.getString("message"))) {
                ToastUtil.showMsgShort(activity, "已拒绝此订单");
                // The result is set before finish so the calling activity receives RESULT_OK when
                // this one closes.
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            }
        } else if (obj.getInteger("status") == 500) {
            DriverUtils.ErrorCodeDeal(activity, obj);
        }
    }

    @Override
    public void ErrorData(Exception e) {

    }
}
