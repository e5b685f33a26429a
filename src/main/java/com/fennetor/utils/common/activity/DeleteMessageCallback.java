/*
 * Handles the server's reply to a single-message delete from MessageActivity. On status 200 it
 * sends code 2, and MessageHandler then reloads the list from page one so the deleted row
 * disappears. On status 500, codes 9003 and 9004 call AppUtils.ErrorCodeDeal with the fixed
 * "logged in on another device" text, and every other code toasts the server's message.
 */
package com.fennetor.utils.common.activity;

import com.fennetor.utils.AppUtils;
import com.fennetor.utils.JsonCallback;
import com.fennetor.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class DeleteMessageCallback implements JsonCallback {
    final MessageActivity activity;

    DeleteMessageCallback(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void JsonData(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            // The status is read twice, once per branch. Any value besides 200 and 500 leaves the
            // screen untouched.
            if (jsonObject.getInt("status") == 200) {
                activity.handler.sendEmptyMessage(2);
            } else if (jsonObject.getInt("status") == 500) {
                String errorMsg = jsonObject.getString("message");
                int errorCode = jsonObject.getInt("code");
                if (errorCode == 9003 || errorCode == 9004) {
                    AppUtils.ErrorCodeDeal(activity.getBaseContext(), "该账号已在其他设备登录!");
                } else if (errorCode != 9003 && errorCode != 9004) {
                    ToastUtil.showMsgShort(activity.getBaseContext(), errorMsg);
                }
            }
        } catch (JSONException e) {
            // Parse failures and missing keys end here with only a stack trace.
            e.printStackTrace();
        }
    }

    @Override
    public void ErrorData(Exception e) {
    }
}
