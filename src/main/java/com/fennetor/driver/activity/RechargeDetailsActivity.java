/*
 * Shows the details of one recharge. initData reads "bill_id" and "pay_type" from the launching
 * intent and sends a GET to the incomes URL without a progress view, passing direction "1", id and
 * pay_type. RechargeDetailsCallback receives the response. The text views bound in initViews are
 * the fields this screen exposes.
 */
package com.fennetor.driver.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.fennetor.driver.R;
import com.fennetor.driver.api.ApiUrls;
import com.fennetor.driver.base.BaseActivity;
import com.fennetor.driver.base.ParamsBuilder;
import com.fennetor.utils.AppUtils;
import com.fennetor.utils.BasicRequest;
import com.fennetor.utils.SharedPrefsHelper;

import java.util.HashMap;
import java.util.Map;

public class RechargeDetailsActivity extends BaseActivity {

    TextView incomeMoneyText;
    TextView typeText;
    TextView timeText;
    TextView numbersText;
    TextView remarksText;

    private String billId;
    private String payType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recharge_details;
    }

    @Override
    protected void initViews() {

        incomeMoneyText = (TextView) findViewById(R.id.tv_income_money);
        typeText = (TextView) findViewById(R.id.tv_type);
        timeText = (TextView) findViewById(R.id.tv_time);
        numbersText = (TextView) findViewById(R.id.tv_numbers);
        remarksText = (TextView) findViewById(R.id.tv_Remarks);
    }

    @Override
    protected void initData() {

        setTitle("充值详情");
        Intent intent = getIntent();
        billId = intent.getStringExtra("bill_id");
        // A missing extra gives null, and that null is put into the request parameters as it is.
        payType = intent.getStringExtra("pay_type");

        // The token is read through the application context and appended last to the URL.
        loadDetails(ApiUrls.incomesUrl + ParamsBuilder.getInstance().BaseParameter() + SharedPrefsHelper.get(context.getApplicationContext(), "access_token", ""));
        AppUtils.ADS_Check(this,"kD_BlanceBuyDetail_Ads");
    }

    @Override
    protected void initListeners() {

    }

    @Override
    public void onClick(View v) {

    }

    private void loadDetails(String url) {
        Map<String, String> params = new HashMap<>();
        // direction is always "1"; only id and pay_type vary with the intent.
        params.put("direction", "1");
        params.put("id", billId);
        params.put("pay_type", payType);

        BasicRequest request = new BasicRequest(RechargeDetailsActivity.this, RechargeDetailsActivity.this);
        request.GetRequestNoProgress("充值详情", url, params, new RechargeDetailsCallback(RechargeDetailsActivity.this));
    }
}
