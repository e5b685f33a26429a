/*
 * Handles the server reply for OrderApi.entrucking. On status 200 it picks a message code from a
 * stored flag and records the confirmation time in shared preferences. On status 500 it passes the
 * JSON to DriverUtils.ErrorCodeDeal.
 */
package com.fennetor.driver.order;

import android.os.Handler;
import android.os.Message;

import com.fennetor.driver.utils.DriverUtils;
import com.fennetor.utils.DateUtils;
import com.fennetor.utils.JsonCallback;
import com.fennetor.utils.LogUtil;
import com.fennetor.utils.SharedPrefsHelper;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * 装车确认回调
 */
class EntruckingCallback implements JsonCallback {

    final OrderApi owner;
    final Handler handler;

    EntruckingCallback(OrderApi owner, Handler calHandler) {
        this.owner = owner;
        this.handler = calHandler;
    }

    @Override
    public void JsonData(String response) {
        Message msg = new Message();
        JSONObject json = JSON.parseObject(response);
        if(json.getInteger("status") == 200){
            // A stored flag of 1 sends code 1 with the server's message text. The default of 0
            // when unset, or any other value, sends code 8195 with no payload.
            int imgFlag = (Integer) SharedPrefsHelper.get(owner.context, "entrucking_img_flag", 0);
            if(imgFlag == 1){
                msg.what = 1;
                msg.obj = json.getString("message");
            }else{
                msg.what = 8195;
            }
            long entruckingTime = DateUtils.timeStamp();
            LogUtil.e("确认装车的时间为:" + entruckingTime);
            SharedPrefsHelper.put(owner.context, "entrucking_time", entruckingTime);
        } else if (json.getInteger("status") == 500) {
            DriverUtils.ErrorCodeDeal(owner.context, json);
        }
        // Sent for every status, so a status other than 200 reaches the Handler as an empty
        // message with code 0.
        handler.sendMessage(msg);
    }

    @Override
    public void ErrorData(Exception e) {

    }

}
