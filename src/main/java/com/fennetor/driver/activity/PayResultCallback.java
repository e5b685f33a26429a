/*
 * Acts on the pay-parameter reply of a recharge. When data carries flag 1, it opens ShareActivity
 * in type 1 with the returned url instead of paying. Otherwise it starts the payment for the pay
 * type fixed at construction. Type 2 passes the message string to aliPayResult. Type 1 copies the
 * seven WeChat fields of message into a Bundle, opens WXPayEntryActivity and sends the request.
 * Type 3 starts the UnionPay plugin with the tn value and sign key "00". Any exception while
 * parsing or dispatching is caught and only printed.
 */
package com.fennetor.driver.activity;

import android.content.Intent;
import android.os.Bundle;

import com.fennetor.driver.pay.PayUtilActivity;
import com.fennetor.driver.utils.DriverUtils;
import com.fennetor.driver.wxapi.WXPayEntryActivity;
import com.fennetor.utils.JsonCallback;
import com.fennetor.utils.ToastUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

class PayResultCallback implements JsonCallback {

    final RechargeIntegrationActivity activity;
    final int payType;

    PayResultCallback(RechargeIntegrationActivity activity, int payType) {
        this.activity = activity;
        this.payType = payType;
    }

    @Override
    public void JsonData(String result) {
        try {
            JSONObject object = JSON.parseObject(result);
            int status = object.getInteger("status");
            if (status == 200) {
                JSONObject jsonObject = object.getJSONObject("data");
                // An empty data object also takes the payment branch; a flag that is not a number
                // throws NumberFormatException, which the outer catch absorbs.
                if (!jsonObject.isEmpty() && Integer.parseInt(jsonObject.getString("flag")) == 1) {
                    Intent intent = new Intent(activity.context, ShareActivity.class);
                    intent.putExtra("type", 1);
                    intent.putExtra("url", jsonObject.getString("url"));
                    activity.context.startActivity(intent);
                } else {
                    PayUtilActivity payUil = new PayUtilActivity(activity);
                    if (payType == 2) {// 支付宝充值
                        payUil.aliPayResult(object.getString("message"));
                    } else if (payType == 1) {// 微信充值
                        JSONObject json = object.getJSONObject("message");
                        Bundle bundle = new Bundle();
                        bundle.putString("appid", json.getString("appid"));
                        bundle.putString("noncestr", json.getString("noncestr"));
                        bundle.putString("package", json.getString("package"));
                        bundle.putString("partnerid", json.getString("partnerid"));
                        bundle.putString("prepayid", json.getString("prepayid"));
                        bundle.putString("sign", json.getString("sign"));
                        bundle.putString("timestamp", json.getString("timestamp"));
                        DriverUtils.startActivity(activity, WXPayEntryActivity.class, bundle, false);
                        payUil.sendReq(bundle);
                    } else if (payType == 3) {
                        String tn = object.getJSONObject("message").getString("tn");
                        // The sign key is kept on the activity as well as passed to the plugin.
                        activity.signKey = "00";
                        payUil.doStartUnionPayPlugin(activity, tn, activity.signKey);
                    }
                }
            } else if (status == 500) {
                int code = object.getInteger("code");
                DriverUtils.ErrorCodeDeal(activity, object);
                // A code of 0 adds a toast saying the amount must be at least 0.01, shown after
                // the generic error handling.
                if (code == 0) {
                    ToastUtil.showMsgShort(activity, "充值金额必须不小于0.01元");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void ErrorData(Exception e) {

    }
}
