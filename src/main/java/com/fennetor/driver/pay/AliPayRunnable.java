/*
 * Runs the Alipay payV2 call on a worker thread, because payV2 returns only when the payment flow
 * ends, then posts the result map to the owning PayUtilActivity's handler as message what 1.
 */
package com.fennetor.driver.pay;

import android.os.Message;
import android.util.Log;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

class AliPayRunnable implements Runnable {

    final PayUtilActivity activity;
    final String payInfo;

    AliPayRunnable(PayUtilActivity activity, String payInfo) {
        this.activity = activity;
        this.payInfo = payInfo;
    }

    @Override
    public void run() {
        PayTask alipay = new PayTask(activity.activity);
        Log.e("调支付宝传入的加签数据==", payInfo);
        Map<String, String> result = alipay.payV2(payInfo, true);

        Log.e("msp", result.toString());

        Message msg = new Message();
        // 支付宝支付结果
        msg.what = 1;
        msg.obj = result;
        activity.handler.sendMessage(msg);
    }

}
