/*
 * Turns the Alipay result posted by AliPayRunnable into user feedback on the handler's thread. On
 * success it shows a toast, posts the string "close_alipay" on the default EventBus for other
 * subscribers, and finishes the activity. A user cancel stays silent, and every other status shows
 * a failure toast. Messages other than what 1 are ignored.
 */
package com.fennetor.driver.pay;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import java.util.Map;

import de.greenrobot.event.EventBus;

/**
 * 类型: 处理器
 * <p/>
 * 描述: 支付宝支付结果处理
 */
class PayResultHandler extends Handler {


    final PayUtilActivity activity;

    PayResultHandler(PayUtilActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // 支付宝支付结果
            case 1: {
                @SuppressWarnings("unchecked")
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                String resultStatus = payResult.getResultStatus();

                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    Toast.makeText(activity.activity, "支付成功", Toast.LENGTH_SHORT).show();
                    EventBus.getDefault().post("close_alipay");
                    activity.finish();

                } else {
                    // 判断resultStatus 为“取消”则代表用户主动取消支付，不提示
                    if (TextUtils.equals(resultStatus, "6001")) {
                    } else {
                        Toast.makeText(activity.activity, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                }


                break;
            }
            default:
                break;
        }
    }
}
