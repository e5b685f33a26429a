/*
 * Handles the server's reply to opening one message in MessageActivity. On status 200 it puts the
 * ListBean given at construction into a code-4 message, so MessageHandler marks that same item
 * read and opens its details. On status 500 the error is reported, with codes 9003 and 9004 going
 * to AppUtils.ErrorCodeDeal and others toasted.
 */
package com.fennetor.utils.common.activity;

import android.os.Message;

import com.fennetor.utils.AppUtils;
import com.fennetor.utils.JsonCallback;
import com.fennetor.utils.ToastUtil;
import com.fennetor.utils.common.entity.MSG_List_Info;

import org.json.JSONException;
import org.json.JSONObject;

class OpenMessageCallback implements JsonCallback {
    final MessageActivity activity;
    /**
     * The tapped message. Each callback instance is tied to the one bean it was created for.
     */
    final MSG_List_Info.DataBean.ListBean listBean;

    OpenMessageCallback(MessageActivity activity,
                        MSG_List_Info.DataBean.ListBean listBean) {
        this.activity = activity;
        this.listBean = listBean;
    }

    @Override
    public void JsonData(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            if (jsonObject.getInt("status") == 200) {
                // Message.obtain takes a Message from Android's pool. sendMessage queues it for
                // the handler's thread, where case 4 runs.
                Message msgRead = Message.obtain();
                msgRead.what = 4;
                msgRead.obj = listBean;
                activity.handler.sendMessage(msgRead);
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
            // Invalid JSON or a missing key is logged, and the message detail is not opened.
            e.printStackTrace();
        }
    }

    @Override
    public void ErrorData(Exception e) {
    }
}
