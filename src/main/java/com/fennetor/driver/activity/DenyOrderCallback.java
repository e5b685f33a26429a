/*
 * Handles the server reply to an order denial sent from DenyOrderClickListener, reaching the
 * activity through that listener. A 200 reply whose message is "success" shows a denial toast and
 * reloads the first page of orders. A 500 reply goes to DriverUtils.ErrorCodeDeal.
 */
package com.fennetor.driver.activity;

import android.content.DialogInterface;
import android.os.Message;

import com.fennetor.driver.utils.DriverUtils;
import com.fennetor.utils.JsonCallback;
import com.fennetor.utils.ToastUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

class DenyOrderCallback implements JsonCallback {

    final DenyOrderClickListener denyListener;
    final DialogInterface dialog;

    DenyOrderCallback(DenyOrderClickListener denyListener, DialogInterface dialog) {
        this.denyListener = denyListener;
        this.dialog = dialog;
    }

    @Override
    public void JsonData(String result) {
        Message message = new Message();
        JSONObject jsonObject = JSON.parseObject(result);
        if (jsonObject.getInteger("status") == 200) {
            if ("success".equals(jsonObject.getString("message"))) {
                ToastUtil.showMsgShort(denyListener.activity, "已拒绝此订单");
                denyListener.activity.loadOrders(1);
            }
        } else if (jsonObject.getInteger("status") == 500) {
            DriverUtils.ErrorCodeDeal(denyListener.activity, jsonObject);
        }
        // The dialog is dismissed after every parsed reply, whatever its status, so it stays open
        // only while the request is pending.
        dialog.dismiss();
    }

    @Override
    public void ErrorData(Exception e) {

    }
}
