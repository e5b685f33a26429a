/*
 * Reads the card-application check reply and routes the user. On status 200, data.type picks
 * ETCCardActivity or CurrentTaskActivity, and both are started with the orderId given at
 * construction. On status 500 the message is toasted and the reply is handed to
 * DriverUtils.ErrorCodeDeal.
 */
package com.fennetor.driver.utils;

import android.content.Context;
import android.content.Intent;

import com.fennetor.driver.activity.CurrentTaskActivity;
import com.fennetor.driver.activity.ETCCardActivity;
import com.fennetor.utils.JsonCallback;
import com.fennetor.utils.ToastUtil;
import com.alibaba.fastjson.JSON;

final class CardApplyCheckCallback implements JsonCallback {
    final Context context;
    final String orderId;
    /**
     * Passed on only to ETCCardActivity, as its status extra.
     */
    final int status;

    CardApplyCheckCallback(Context context, String orderId, int status) {
        this.context = context;
        this.orderId = orderId;
        this.status = status;
    }

    @Override
    public void JsonData(String JsonData) {
        com.alibaba.fastjson.JSONObject data = JSON.parseObject(JsonData);
        // Comparing the Integer with an int literal unboxes it, so values are compared, not object
        // identities.
        if (data.getInteger("status") == 200) {
            data = data.getJSONObject("data");

            // An empty data object starts no screen.
            if (!data.isEmpty()) {
                // Types 0 to 2 open ETCCardActivity with the type as Apply_type and from = 2. Type
                // 3 opens the current task. Any other type is ignored.
                int type = data.getInteger("type");
                switch (type) {
                    case 0:
                    case 1:
                    case 2:
                        Intent intent = new Intent(context, ETCCardActivity.class);
                        intent.putExtra("Apply_type", type);
                        intent.putExtra("orderId", orderId);
                        intent.putExtra("from", 2);
                        intent.putExtra("status", status);
                        context.startActivity(intent);
                        break;
                    case 3:
                        Intent mIntent = new Intent(context, CurrentTaskActivity.class);
                        mIntent.putExtra("orderId", orderId);
                        context.startActivity(mIntent);
                        break;
                }
            }
        } else if (data.getInteger("status") == 500) {
            ToastUtil.showMsgShort(context, data.getString("message"));
            // This response must carry an integer "code". For 9003/9004 it sends the user to
            // login.
            DriverUtils.ErrorCodeDeal(context, data);
        }
    }

    /**
     * A failed request shows nothing and starts nothing.
     */
    @Override
    public void ErrorData(Exception e) {

    }
}
