/*
 * Handles the reply to the send-receipt-code request for CurrentTaskActivity, reading the JSON
 * status with fastjson. Status 200 shows a toast and triggers the activity's hide runnable, 500
 * goes to the shared error handler, and any other status is ignored.
 */
package com.fennetor.driver.activity;

import com.fennetor.driver.utils.DriverUtils;
import com.fennetor.utils.JsonCallback;
import com.fennetor.utils.ToastUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * 发送收货码接口回调
 *
 */
class SendCodeCallback implements JsonCallback{

    final CurrentTaskActivity activity;

    SendCodeCallback(CurrentTaskActivity outer){
        activity = outer;
    }

    @Override
    public void JsonData(String text) {
        JSONObject object = JSON.parseObject(text);
        if(object.getInteger("status") == 200){
            //收货码发送成功
            ToastUtil.showMsgShort(activity,"收货码已发送，请注意查收");
            // Sets selectedIndex to 60 before hideRunnable runs; a zero delay still queues it on
            // the handler rather than running it inline.
            activity.selectedIndex = 60;
            activity.handler.postDelayed(activity.hideRunnable,0);
        }else if(object.getInteger("status") == 500){
            //错误处理
            DriverUtils.ErrorCodeDeal(activity,object);
        }
    }

    @Override
    public void ErrorData(Exception e) {

    }
}
