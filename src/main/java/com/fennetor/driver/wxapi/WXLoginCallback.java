/*
 * Handles the server reply to the WeChat code upload. A status of 500 shows the message as a
 * toast, and 200 adds nothing. Whenever the reply is parsed, it posts "WebViewActivity_exit" on
 * EventBus.
 */
package com.fennetor.driver.wxapi;

import com.fennetor.utils.JsonCallback;
import com.fennetor.utils.ToastUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import de.greenrobot.event.EventBus;

/**
 * 微信登录回调函数
 */
class WXLoginCallback implements JsonCallback {
     final WXEntryActivity activity;
    WXLoginCallback(WXEntryActivity wxEntryActivity) {
        activity = wxEntryActivity;
    }

    @Override
    public void JsonData(String resultJson) {
        JSONObject jsonObject = JSON.parseObject(resultJson);
        if (jsonObject.getInteger("status") == 200) {
        } else if (jsonObject.getInteger("status") == 500) {
            ToastUtil.showMsgShort(activity, jsonObject.getString("message"));
        }
        EventBus.getDefault().post("WebViewActivity_exit");
    }

    @Override
    public void ErrorData(Exception exp) {
    }
}
