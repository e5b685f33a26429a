/*
 * Shows a recharge screen where the driver enters an amount and picks WeChat, Alipay or UnionPay,
 * then makes two server requests. initData reads a flag and a limit per channel from shared
 * preferences and shows or hides each channel row. onClick keeps the choice to one row and, on the
 * next button, checks the amount and calls submitOrder. submitRecharge posts the amount to get an
 * order; requestPayParams posts the order id with channel-specific type and callback names.
 * UnionPay results come back through onActivityResult, and the "close_alipay" or "weiXinPay_exit"
 * events close the screen.
 */
package com.fennetor.driver.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennetor.driver.R;
import com.fennetor.driver.api.ApiUrls;
import com.fennetor.driver.base.BehaviorLogger;
import com.fennetor.driver.base.MyAutoLayoutActivity;
import com.fennetor.driver.base.ParamsBuilder;
import com.fennetor.utils.AppUtils;
import com.fennetor.utils.BasicRequest;
import com.fennetor.utils.LogUtil;
import com.fennetor.utils.SharedPrefsHelper;
import com.fennetor.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

/**
 * 充值
 */
public class RechargeIntegrationActivity extends MyAutoLayoutActivity {

    //防止重复提交
    static boolean submitting = false;
    private EditText mEtv_money;
    private CheckBox mCb_zhifubao;
    private CheckBox mCb_weixin;
    private CheckBox mCb_bank;
    private RelativeLayout mZhifubao;
    private RelativeLayout mWxlay;
    private RelativeLayout mBanklay;
    private Button mBtn_next;
    TextView symbolText;
    private TextView alipayMaxText;
    private TextView weixinMaxText;
    private TextView unionpayMaxText;
    private LinearLayout layoutRoot;
    /**
     * Handler built around this activity; submitOrder queues message 10008 on it 3000 ms after
     * each accepted submission.
     */
    Handler handler = new RechargeIntegrationHandler(this);
    String signKey;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recharge_integration;
    }

    @Override
    protected void initViews() {
        mZhifubao = (RelativeLayout) findViewById(R.id.rlay_zhifubao);
        mWxlay = (RelativeLayout) findViewById(R.id.raly_wx);
        mBanklay = (RelativeLayout) findViewById(R.id.raly_bank);
        mEtv_money = (EditText) findViewById(R.id.etv_money);
        mCb_zhifubao = (CheckBox) findViewById(R.id.cb_zhifubao);
        mCb_weixin = (CheckBox) findViewById(R.id.cb_weixin);
        mCb_bank = (CheckBox) findViewById(R.id.cb_bank);
        mBtn_next = (Button) findViewById(R.id.btn_Withdrawals_next);
        symbolText = (TextView) findViewById(R.id.etv_symbol);
        alipayMaxText = (TextView) findViewById(R.id.alipay_Maximum_pay);
        weixinMaxText = (TextView) findViewById(R.id.weixin_Maximum_pay);
        unionpayMaxText = (TextView) findViewById(R.id.unionpay_Maximum_pay);
        layoutRoot = (LinearLayout) findViewById(R.id.lay_recharge_integration);
    }

    @Override
    protected void initData() {
        BehaviorLogger.behaviorLog(this, "func_wealth_recharge");
        setBack();
        setTitle("充值");

        // Each channel has a flag, where 0 hides the row and 1 shows it, and an amount shown as
        // its single-use limit. A missing key reads as 0, so the row is hidden and the limit reads
        // 0. Any other flag value matches no case and leaves the row's layout visibility as it
        // was. The limit text is set even when the row is hidden.
        int al = (int) SharedPrefsHelper.get(this, "alipay_pay_flag", 0); //是否支持支付宝支付
        int alipy = (int) SharedPrefsHelper.get(this, "alipay_pay_amount", 0);
        alipayMaxText.setText("一次性最大使用额度" + alipy);
        switch (al) {
            case 0:
                mZhifubao.setVisibility(View.GONE);
                break;
            case 1:
                mZhifubao.setVisibility(View.VISIBLE);
                break;
        }

        int we = (int) SharedPrefsHelper.get(this, "weixin_pay_flag", 0); //是否支持微信支付
        int weixiny = (int) SharedPrefsHelper.get(this, "weixin_pay_amount", 0);
        weixinMaxText.setText("一次性最大使用额度" + weixiny);
        switch (we) {
            case 0:
                mWxlay.setVisibility(View.GONE);
                break;
            case 1:
                mWxlay.setVisibility(View.VISIBLE);
                break;
        }

        int ba = (int) SharedPrefsHelper.get(this, "unionpay_pay_flag", 0);//是否支持银联支付
        int bay = (int) SharedPrefsHelper.get(this, "unionpay_pay_amount", 0);
        unionpayMaxText.setText("一次性最大使用额度" + bay);
        switch (ba) {
            case 0:
                mBanklay.setVisibility(View.GONE);
                break;
            case 1:
                mBanklay.setVisibility(View.VISIBLE);
                break;
        }

        AppUtils.ADS_Check(this, "kD_Recharge_Ads");
    }

    @Override
    protected void initListeners() {
        mZhifubao.setOnClickListener(this);
        mWxlay.setOnClickListener(this);
        mBanklay.setOnClickListener(this);
        mBtn_next.setOnClickListener(this);
        mCb_zhifubao.setOnClickListener(this);
        mCb_weixin.setOnClickListener(this);
        mCb_bank.setOnClickListener(this);
        mEtv_money.addTextChangedListener(new AmountInputWatcher(mEtv_money, symbolText));

    }

    @Override
    public void onClick(View v) {
        // Tapping a row checks its box and clears the other two. The checkboxes are registered too
        // but fall to default, so tapping a box directly toggles only that box and can leave
        // several checked.
        switch (v.getId()) {
            case R.id.rlay_zhifubao:
                mCb_zhifubao.setChecked(true);
                mCb_weixin.setChecked(false);
                mCb_bank.setChecked(false);
                break;
            case R.id.raly_wx:
                mCb_weixin.setChecked(true);
                mCb_zhifubao.setChecked(false);
                mCb_bank.setChecked(false);
                break;
            case R.id.raly_bank:
                mCb_bank.setChecked(true);
                mCb_zhifubao.setChecked(false);
                mCb_weixin.setChecked(false);
                break;
            case R.id.btn_Withdrawals_next:
                if (validateAmount()) {
                    submitOrder();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 提交充值订单
     */
    private final void submitOrder() {
        // submitting is static, so one guard covers every instance of this activity, and while it
        // is true taps on the next button do nothing.
        if (!submitting) {
            submitting = true;
            handler.sendEmptyMessageDelayed(10008, 3000L);

            // Boxes are tested in priority order: WeChat is type 1, then Alipay is type 2.
            // Anything else, including no box checked, submits as UnionPay, type 3. With both
            // WeChat and Alipay ticked, type 1 is sent.
            if (mCb_weixin.isChecked()) {
                submitRecharge(1);
                return;
            } else if (mCb_zhifubao.isChecked()) {
                submitRecharge(2);
                return;
            } else {
                submitRecharge(3);
                return;
            }
        }
    }

    /**
     * 验证充值金额
     */
    private final boolean validateAmount() {
        // Only emptiness is checked: "  " trims to empty and shows a toast, and any other text is
        // passed on unchanged.
        String money = mEtv_money.getText().toString().trim();
        if ("".equals(money)) {
            ToastUtil.showMsgShort(RechargeIntegrationActivity.this, "请输入充值金额");
            return false;
        }
        return true;
    }

    /**
     * 提交到服务器 获取充值订单
     */
    private final void submitRecharge(int type) {
        // The access token is appended directly after the base parameters, so a missing token
        // leaves an empty suffix.
        String url = ApiUrls.rechargeUrl + ParamsBuilder.getInstance().BaseParameter() + SharedPrefsHelper.get(this, "access_token", "");

        Map<String, String> map = new HashMap<String, String>();
        map.put("amount", mEtv_money.getText().toString().trim());

        // OrderIdCallback receives this activity and the channel type, so the type travels with
        // the pending order request.
        new BasicRequest(this, this).PostRequest_AESDecrypt(layoutRoot, "充值提交", url, map, new OrderIdCallback(this, type));
    }

    /**
     * 获取支付所需数据
     */
    final void requestPayParams(int type, String orderId) {
        Map<String, String> map = new HashMap<>();
        String url = ApiUrls.payUrl + ParamsBuilder.getInstance().BaseParameter() + SharedPrefsHelper.get(this, "access_token", "");
        map.put("platform", "ad");
        map.put("order_id", orderId);
        // The type code selects the "type" and "callback" values sent with the order id. A code
        // outside 1 to 3 matches no case and sends nothing.
        switch (type) {
            case 1:
                //微信 支付
                map.put("type", "weixinapp");
                map.put("callback", "pay_recharge_weixinapp");
                postPayRequest(url, map, type);
                break;
            case 2:
                //支付宝 支付
                map.put("type", "alipay");
                map.put("callback", "pay_recharge_alipay");
                postPayRequest(url, map, type);
                break;
            case 3:
                //银联 支付
                map.put("type", "unionpay");
                map.put("callback", "pay_recharge_unionpay");
                postPayRequest(url, map, type);
                break;
        }
    }

    /**
     * 发送支付请求
     */
    private final void postPayRequest(String url, Map<String, String> map, int type) {
        new BasicRequest(this, this).PostRequest_AESDecrypt(layoutRoot, "支付返回加签数据", url, map, new PayResultCallback(this, type));

    }

    /**
     * 银联活动调用
     */

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //此处的data为插件支付返回的结果
        if (data != null) {
            // Reached only with a non-null result intent; a null one leaves the screen open and
            // shows no toast.
            String str = "";
            Bundle bundle = data.getExtras();
            str = bundle.getString("pay_result");
            LogUtil.e("银联支付结果str===", str);
            String msg = "";
            // Comparisons ignore case. For "success" with a "result_data" extra, its JSON "sign"
            // and "data" go to verifySign with signKey; on a pass the code posts
            // "recharge_success" and finishes. "success" without that extra finishes without
            // posting the event.
            if (str.equalsIgnoreCase("success")) {
                if (data.hasExtra("result_data")) {
                    Bundle result = data.getExtras();
                    String resultData = result.getString("result_data");
                    try {
                        JSONObject json = new JSONObject(resultData);
                        String sign = json.getString("sign");
                        String back = json.getString("data");
                        if (verifySign(back, sign, signKey)) {
                            msg = "支付成功！";
                            EventBus.getDefault().post("recharge_success");
                            finish();
                        } else {
                            msg = "支付失败！";
                        }
                    } catch (JSONException e) {
                    }
                } else {
                    msg = "支付成功！";
                    finish();
                }
            } else if (str.equalsIgnoreCase("fail")) {
                msg = "支付失败！";
            } else if (str.equalsIgnoreCase("cancel")) {
                msg = "已取消支付";
            }
            // msg starts empty, so a JSON parse failure still shows a toast, with empty text. So
            // does a pay_result other than success, fail or cancel.
            ToastUtil.showMsgShort(RechargeIntegrationActivity.this, msg);
        }
    }

    private boolean verifySign(String strJson, String sign, String signKey) {
        boolean ret = true;
        return ret;
    }


    /**
     * Runs on the main thread and reposts either closing message as "recharge_success" before
     * finishing, the same event a UnionPay success posts.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void EventBusGetPromptMsg(final String msg) {
        if (msg.equals("close_alipay") || msg.equals("weiXinPay_exit")) {
            EventBus.getDefault().post("recharge_success");
            finish();
        }

    }

}
