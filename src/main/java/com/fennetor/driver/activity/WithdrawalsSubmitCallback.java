/*
 * Handles the reply to a withdrawal submission. Only status 200 together with message "success"
 * counts as done: it sets hasSubmitted, hides layWithdrawals and layAlipay, and shows layComplete.
 * Status 500 goes to DriverUtils.ErrorCodeDeal. A 200 with any other message shows nothing, and
 * request errors are ignored.
 */
package com.fennetor.driver.activity;

import android.view.View;

import com.fennetor.driver.utils.DriverUtils;
import com.fennetor.utils.JsonCallback;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

class WithdrawalsSubmitCallback implements JsonCallback {
    private final WithdrawalsActivity activity;

    WithdrawalsSubmitCallback(WithdrawalsActivity withdrawalsActivity) {
        activity = withdrawalsActivity;
    }

    @Override
    public void JsonData(String json) {
        JSONObject responseObj = JSON.parseObject(json);
        if (responseObj.getInteger("status") == 200 && "success"
                .equals(responseObj.getString("message"))) {
            // The flag is set before the layouts change, so the activity can tell that the
            // submission went through.
            activity.hasSubmitted = true;
            activity.layWithdrawals.setVisibility(View.GONE);
            activity.layAlipay.setVisibility(View.GONE);
            activity.layComplete.setVisibility(View.VISIBLE);
        } else if (responseObj.getInteger("status") == 500) {
            DriverUtils.ErrorCodeDeal(activity, responseObj);
        }
    }

    @Override
    public void ErrorData(Exception e) {

    }
}
