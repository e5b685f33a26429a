/*
 * Wraps three payment entry points around a supplied Activity. WeChat pay builds a PayReq from a
 * Bundle of order fields. Alipay runs payV2 on a new thread through AliPayRunnable, and the result
 * comes back to handler. UnionPay passes a transaction number and mode to the UnionPay plugin. The
 * object is built with new and keeps the passed activity, which the WeChat and Alipay calls use as
 * their context.
 */
package com.fennetor.driver.pay;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import com.fennetor.utils.LogUtil;
import com.fennetor.utils.ToastUtil;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;

/**
 * 类型: 活动界面
 * <p/>
 * 描述: 支付宝、微信、银联
 */
public class PayUtilActivity extends AppCompatActivity {

    private IWXAPI wxApi;
    Activity activity;

    public PayUtilActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * 微信支付
     *
     * @param bundle map
     */
    public void sendReq(Bundle bundle) {
        bundle.getString("appid");
        wxApi = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID", false);

        // WeChat must be installed and must support the pay API; otherwise only a toast is shown
        // and no request is sent.
        if (!wxApi.isWXAppInstalled()) {
            ToastUtil.showMsgShort(activity, "没有安装微信");
        } else if (!wxApi.isWXAppSupportAPI()) {
            ToastUtil.showMsgShort(activity, "当前版本不支持支付功能");
        } else {
            PayReq request = new PayReq();
            request.appId = bundle.getString("appid");
            request.partnerId = bundle.getString("partnerid");
            request.prepayId = bundle.getString("prepayid");
            request.nonceStr = bundle.getString("noncestr");
            request.timeStamp = bundle.getString("timestamp");
            request.packageValue = bundle.getString("package");
            request.sign = bundle.getString("sign");
            LogUtil.e("调用支付页面");
            wxApi.sendReq(request);
        }
    }

    // 支付宝支付结果处理
    Handler handler = new PayResultHandler(PayUtilActivity.this);


    /**
     * 支付宝支付
     *
     * @param payInfo orderInfo
     */
    public void aliPayResult(String payInfo) {
        Runnable payRunnable = new AliPayRunnable(PayUtilActivity.this, payInfo);
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * 银联支付
     * @param activity activity
     * @param tn  orderNumber
     * @param mode value
     */
    public void doStartUnionPayPlugin(Activity activity, String tn, String mode) {
        UPPayAssistEx.startPay(activity, null, null, tn, mode);
    }

}
