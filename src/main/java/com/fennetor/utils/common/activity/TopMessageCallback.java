/*
 * Handles the server's reply to pinning a message to the top of MessageActivity's list. On status
 * 200 it sends code 3, which makes MessageHandler reload from page one so the new order shows. On
 * status 500, codes 9003 and 9004 go to AppUtils.ErrorCodeDeal with the fixed "logged in on
 * another device" text, and every other code toasts the server's message.
 */
package com.fennetor.utils.common.activity;

import com.fennetor.utils.AppUtils;
import com.fennetor.utils.JsonCallback;
import com.fennetor.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class TopMessageCallback implements JsonCallback {
    final MessageActivity activity;

    TopMessageCallback(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void JsonData(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            // Statuses other than 200 and 500 are ignored.
            if (jsonObject.getInt("status") == 200) {
                activity.handler.sendEmptyMessage(3);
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
            // A malformed reply or a missing key is only logged.
            e.printStackTrace();
        }
    }

    @Override
    public void ErrorData(Exception e) {
    }
}
