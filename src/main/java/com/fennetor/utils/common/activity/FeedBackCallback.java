/*
 * Handles the feedback submission reply, parsed with fastjson: status 200 shows a success toast
 * and closes the feedback screen, 500 shows the server message, and any other status or a request
 * failure does nothing.
 */
package com.fennetor.utils.common.activity;

import com.fennetor.utils.JsonCallback;
import com.fennetor.utils.ToastUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

class FeedBackCallback implements JsonCallback {
    final FeedBackActivity activity;

    FeedBackCallback(FeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void JsonData(String JsonData) {
        JSONObject json = JSON.parseObject(JsonData);
        if (json.getInteger("status") == 200) {
            ToastUtil.showMsgShort(activity.getBaseContext(), "提交成功！");
            activity.finish();
        } else if (json.getInteger("status") == 500) {
            ToastUtil.showMsgShort(activity.getBaseContext(), json.getString("message"));
        }
    }

    @Override
    public void ErrorData(Exception e) {

    }
}
