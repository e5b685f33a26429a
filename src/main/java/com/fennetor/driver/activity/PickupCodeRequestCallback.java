/*
 * Handles the reply to a pickup-code request. On status 200 it shows a toast that the code was
 * sent, sets the countdown to 60 and posts enableDepartRunnable with no delay. On status 500 it
 * passes the reply to DriverUtils.ErrorCodeDeal.
 */
package com.fennetor.driver.activity;

import com.fennetor.driver.utils.DriverUtils;
import com.fennetor.utils.JsonCallback;
import com.fennetor.utils.ToastUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

class PickupCodeRequestCallback implements JsonCallback {
    private final CurrentTaskActivity activity;

    PickupCodeRequestCallback(CurrentTaskActivity currentTaskActivity) {
        activity = currentTaskActivity;
    }

    @Override
    public void JsonData(String json) {
        JSONObject responseObj = JSON.parseObject(json);
        // Status codes other than 200 and 500 pass both checks with nothing shown, and request
        // errors are ignored.
        if (responseObj.getInteger("status") == 200) {
            ToastUtil.showMsgShort(activity, "提货码已发送，请注意查收");
            // The countdown length in seconds, one for each timer tick.
            activity.selectedIndex = 60;
            activity.handler.postDelayed(activity.enableDepartRunnable, 0);
        } else if (responseObj.getInteger("status") == 500) {
            DriverUtils.ErrorCodeDeal(activity, responseObj);
        }
    }

    @Override
    public void ErrorData(Exception e) {

    }
}
