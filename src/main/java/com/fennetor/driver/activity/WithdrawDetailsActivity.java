/*
 * Shows one withdrawal record. initData reads the bill_id and pay_type extras, builds the incomes
 * URL from the base parameters and the stored access token, and requests the record without a
 * progress indicator. The query sends direction "0" with the id and pay_type.
 * WithdrawDetailsCallback handles the reply for this activity, whose TextView fields are
 * package-visible so the callback can reach them.
 */
package com.fennetor.driver.activity;

import android.view.View;
import android.widget.TextView;

import com.fennetor.driver.R;
import com.fennetor.driver.base.BaseActivity;
import com.fennetor.driver.base.ParamsBuilder;
import com.fennetor.driver.api.ApiUrls;
import com.fennetor.utils.AppUtils;
import com.fennetor.utils.BasicRequest;
import com.fennetor.utils.SharedPrefsHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * @description: 提现详情
 */
public class WithdrawDetailsActivity extends BaseActivity {
    /**提现金额*/
    TextView tvOutMoney;
    /**应提现金额*/
    TextView tvWithdrawals;
    /**处理状态*/
    TextView tvStatus;
    /**提现时间*/
    TextView tvTime;
    /**提现流水*/
    TextView tvNumber;
    /**结算方式*/
    TextView tvWithdrawMode;
    /**账户*/
    TextView tvWithdrawNumber;

    /**
     * Both come from the Intent before requestDetails runs. A missing extra gives null, which goes
     * into the query map unchanged.
     */
    private String billId;
    private String payType;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdraw_details;
    }

    @Override
    protected void initViews() {
        tvOutMoney = (TextView) findViewById(R.id.tv_out_money);
        tvWithdrawals = (TextView) findViewById(R.id.tv_withdrawals);
        tvStatus = (TextView) findViewById(R.id.tv_status);
        tvTime = (TextView) findViewById(R.id.tv_time);
        tvNumber = (TextView) findViewById(R.id.tv_number);
        tvWithdrawMode = (TextView) findViewById(R.id.tv_withdraw_mode);
        tvWithdrawNumber = (TextView) findViewById(R.id.tv_withdraw_number);
    }

    @Override
    protected void initData() {
        setTitle("提现详情");

        billId = getIntent().getStringExtra("bill_id");
        payType = getIntent().getStringExtra("pay_type");
        requestDetails(ApiUrls.incomesUrl + ParamsBuilder.getInstance().BaseParameter() + SharedPrefsHelper.get(context.getApplicationContext(), "access_token", ""));
        // The ad check runs right after the request starts and does not wait for its reply.
        AppUtils.ADS_Check(this, "kD_BlanceCashDetail_Ads");
    }

    @Override
    protected void initListeners() {
    }

    @Override
    public void onClick(View v) {
    }

    private void requestDetails(String url) {
        Map<String, String> map = new HashMap<>();
        map.put("direction", "0");
        map.put("id", billId);
        map.put("pay_type", payType);
        BasicRequest request = new BasicRequest(this, this);
        request.GetRequestNoProgress("提现", url, map, new WithdrawDetailsCallback(this));
    }
}
