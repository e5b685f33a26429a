/*
 * Runs a withdrawal flow on one screen with three panels: layWithdrawals for channel and amount,
 * layAlipay for account and real name, and layComplete. Channel rows are shown or hidden by flags
 * saved in shared preferences. Picking a row sets maxCashAmount, the limit checkAmount enforces.
 * The zhifubao channel submits from this screen through PostRequest_AESDecrypt. The bank channel
 * opens WebViewActivity with request code 555 and finishes here only if the page returns
 * cash_dividends true. The previous application is requested once, on first window focus, and
 * callbacks receive this activity to update its package-visible fields.
 */
package com.fennetor.driver.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennetor.driver.R;
import com.fennetor.driver.base.BehaviorLogger;
import com.fennetor.driver.base.MyAutoLayoutActivity;
import com.fennetor.driver.base.ParamsBuilder;
import com.fennetor.driver.bean.PresentAppPageInfo;
import com.fennetor.driver.api.ApiUrls;
import com.fennetor.utils.AppUtils;
import com.fennetor.utils.BasicRequest;
import com.fennetor.utils.SharedPrefsHelper;
import com.fennetor.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * @description: 提现
 */
public class WithdrawalsActivity extends MyAutoLayoutActivity {

    private TextView tvBackTitle;
    private RelativeLayout rlayZhifubao;
    private CheckBox cbZhifubao;
    private RelativeLayout ralyBank;
    private CheckBox cbBank;
    private Button btnNext;
    /**
     * 提现总金额
     */
    EditText etvMoney;
    /**
     * 提现界面
     */
    LinearLayout layWithdrawals;
    /**
     * 提现到支付宝页面
     */
    LinearLayout layAlipay;
    private EditText etvAlipayAccount;
    /**
     * 支付宝账户实名制
     */
    private EditText etvAlipayRealname;
    /**
     * 提现按钮
     */
    Button btnSubmit;
    /**
     * 人民币¥
     */
    TextView etvSymbol;
    /**
     * 提现完成
     */
    LinearLayout layComplete;
    private Button btnComplete;
    private TextView zhifubaoMaximumCash;
    private TextView bankMaximumCash;
    /**
     * Supplies the real name that prefills etvAlipayRealname when the account panel opens.
     */
    PresentAppPageInfo presentAppPageInfo;
    private TextView tvQuotaTitle;
    private RelativeLayout layActivityWithdrawals;

    /**
     * Limit for the selected channel, read from alipay_cash_amount or unionpay_cash_amount. It is
     * 0 when the key is unset, and then checkAmount rejects every positive amount.
     */
    int maxCashAmount = 0;
    /**
     * When true, title-bar back closes with RESULT_OK instead of stepping back a panel.
     */
    boolean hasSubmitted = false;
    /**
     * Keeps the last-apply request to one call, since onWindowFocusChanged fires on every focus
     * change.
     */
    private boolean hasLoadedLastApply = false;
    /**
     * Holds cash_dividends from the last result Intent. It keeps its old value when a later result
     * arrives with no Intent.
     */
    private boolean cashDividends = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdrawals;
    }

    @Override
    protected void initViews() {
        tvBackTitle = (TextView) findViewById(R.id.tv_back_title);
        rlayZhifubao = (RelativeLayout) findViewById(R.id.rlay_zhifubao);
        cbZhifubao = (CheckBox) findViewById(R.id.cb_zhifubao);
        ralyBank = (RelativeLayout) findViewById(R.id.raly_bank);
        cbBank = (CheckBox) findViewById(R.id.cb_bank);
        btnNext = (Button) findViewById(R.id.btn_Withdrawals_next);
        etvMoney = (EditText) findViewById(R.id.etv_money);
        layWithdrawals = (LinearLayout) findViewById(R.id.lay_Withdrawals);
        layAlipay = (LinearLayout) findViewById(R.id.lay_alipay);
        layComplete = (LinearLayout) findViewById(R.id.lay_complete);
        etvAlipayAccount = (EditText) findViewById(R.id.etv_alipay_account);
        etvAlipayRealname = (EditText) findViewById(R.id.etv_alipay_realname);
        btnSubmit = (Button) findViewById(R.id.btn_Withdrawals_submit);
        btnComplete = (Button) findViewById(R.id.btn_complete);
        etvSymbol = (TextView) findViewById(R.id.etv_symbol);
        zhifubaoMaximumCash = (TextView) findViewById(R.id.zhifubao_Maximum_cash);
        bankMaximumCash = (TextView) findViewById(R.id.bank_Maximum_cash);
        tvQuotaTitle = (TextView) findViewById(R.id.tv_quota_title);
        layActivityWithdrawals = (RelativeLayout) findViewById(R.id.lay_activity_withdrawals);
    }

    @Override
    protected void initData() {
        BehaviorLogger.behaviorLog(this, "func_wealth_withdraw");
        setBack();
        setTitle("提现");

        // A flag of 1 shows the bank row and 0 hides it. Any other value leaves the layout's own
        // visibility.
        int unionpayCashFlag = (int) SharedPrefsHelper.get(this, "unionpay_cash_flag", 0);//银联提现标记是否开启
        // The (int) cast requires the stored value to be an Integer; any other stored type throws
        // ClassCastException.
        bankMaximumCash.setText("一次性最大提现额度" + (int) SharedPrefsHelper.get(this, "unionpay_cash_amount", 0));
        switch (unionpayCashFlag) {
            case 0:
                ralyBank.setVisibility(View.GONE);
                break;
            case 1:
                ralyBank.setVisibility(View.VISIBLE);
                break;
        }

        int alipayCashFlag = (int) SharedPrefsHelper.get(this, "alipay_cash_flag", 0);//支付宝提现标记是否开启
        zhifubaoMaximumCash.setText("一次性最大提现额度" + (int) SharedPrefsHelper.get(this, "alipay_cash_amount", 0));
        switch (alipayCashFlag) {
            case 0:
                rlayZhifubao.setVisibility(View.GONE);
                break;
            case 1:
                rlayZhifubao.setVisibility(View.VISIBLE);
                break;
        }

        //默认支付宝选中
        cbZhifubao.setChecked(true);
        // Starts with the zhifubao limit to match the default checked box, even when that row is
        // hidden by its flag.
        maxCashAmount = (int) SharedPrefsHelper.get(this, "alipay_cash_amount", 0);
        tvQuotaTitle.setText("提现总金额(限额" + maxCashAmount + ")");
        AppUtils.ADS_Check(this, "kD_DrawCash_Ads");
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // Only the first focus gain loads. Later gains, such as returning from WebViewActivity, do
        // not reload.
        if (hasFocus && !hasLoadedLastApply) {
            hasLoadedLastApply = true;
            loadLastApply(ApiUrls.drawCashApplyUrl + ParamsBuilder.getInstance().BaseParameter() + SharedPrefsHelper.get(context, "access_token", ""));
        }
    }

    @Override
    protected void initListeners() {
        tvBackTitle.setOnClickListener(this);
        rlayZhifubao.setOnClickListener(this);
        ralyBank.setOnClickListener(this);

        btnNext.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        btnComplete.setOnClickListener(this);

        etvAlipayAccount.addTextChangedListener(new AlipayAccountWatcher(this));
        etvMoney.addTextChangedListener(new AmountInputWatcher(etvMoney, etvSymbol));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlay_zhifubao://支付宝
                // Tapping a row checks its box, clears the other one and swaps in that channel's
                // limit. Example: unionpay_cash_amount 5000 makes the quota title end in 5000.
                cbZhifubao.setChecked(true);
                cbBank.setChecked(false);
                maxCashAmount = (int) SharedPrefsHelper.get(this, "alipay_cash_amount", 0);
                tvQuotaTitle.setText("提现总金额(限额" + maxCashAmount + ")");
                break;
            case R.id.raly_bank://银联
                cbBank.setChecked(true);
                cbZhifubao.setChecked(false);
                maxCashAmount = (int) SharedPrefsHelper.get(this, "unionpay_cash_amount", 0);
                tvQuotaTitle.setText("提现总金额(限额" + maxCashAmount + ")");
                break;
            case R.id.btn_Withdrawals_next:
                // The zhifubao channel validates the amount before showing the account panel. The
                // bank channel skips checkAmount and hands the whole process to the web page.
                if (cbZhifubao.isChecked()) {//选中支付宝提现
                    if (checkAmount()) {
                        layWithdrawals.setVisibility(View.GONE);
                        layAlipay.setVisibility(View.VISIBLE);
                        etvAlipayRealname.setText(presentAppPageInfo.getReal_name());
                    }
                } else if (cbBank.isChecked()) {//选中银联提现
                    // Built as: the stored page address, "?", the base parameters, the access
                    // token, then urlDomain set to the API host with a trailing slash.
                    String url = SharedPrefsHelper.get(this, "unionpay_cash_url", "")
                            + "?" + ParamsBuilder.getInstance().BaseParameter()
                            + SharedPrefsHelper.get(this, "access_token", "")
                            + "&urlDomain=" + ApiUrls.GET_URL() + "/";
                    Intent intent = new Intent(this, WebViewActivity.class);
                    intent.putExtra("attr", "3");
                    intent.putExtra("url", url);
                    // Request code 555 is matched in onActivityResult.
                    startActivityForResult(intent, 555);
                }
                break;
            case R.id.btn_Withdrawals_submit:
                if (cbZhifubao.isChecked()) {
                    // Only the zhifubao channel submits from this screen; type 1 picks its field
                    // set in submitWithdraw.
                    if (checkAccount()) {
                        submitWithdraw(ApiUrls.alipayDrawCashSaveUrl + ParamsBuilder.getInstance().BaseParameter() + SharedPrefsHelper.get(context, "access_token", ""), 1);
                    }
                }
                break;
            case R.id.btn_complete:
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.tv_back_title:
                // Title-bar back: after a submission it closes with RESULT_OK. On the account
                // panel it steps back and clears the account field. Otherwise it simply closes.
                if (hasSubmitted) {
                    setResult(RESULT_OK);
                    finish();
                } else if (layAlipay.getVisibility() == View.VISIBLE) {
                    layWithdrawals.setVisibility(View.VISIBLE);
                    layAlipay.setVisibility(View.GONE);
                    etvAlipayAccount.setText("");
                } else finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // System back mirrors title-bar back, but it checks whether layComplete is visible, not
        // hasSubmitted, to decide whether to report RESULT_OK.
        if (layAlipay.getVisibility() == View.VISIBLE) {
            layWithdrawals.setVisibility(View.VISIBLE);
            layAlipay.setVisibility(View.GONE);
            etvAlipayAccount.setText("");
        } else {
            if (layComplete.getVisibility() == View.VISIBLE) {
                setResult(RESULT_OK);
            }

            super.onBackPressed();
        }
    }

    /**
     * 获取上次申请信息
     */
    private void loadLastApply(String url) {
        BasicRequest request = new BasicRequest(this, this);
        // Passes the root layout and no parameter map, since the token and base parameters are
        // already in the URL.
        request.GetRequest(layActivityWithdrawals, "获取上次申请信息", url, null, new WithdrawalsInfoCallback(this));
    }

    /**
     * 1:支付宝
     *
     * @param url
     */
    private void submitWithdraw(String url, int withdrawType) {
        Map<String, String> map = new HashMap<>();
        // Only type 1 fills the map; any other type posts an empty map.
        switch (withdrawType) {
            case 1:
                // Values are trimmed the same way checkAmount and checkAccount trimmed them before
                // validating.
                map.put("take_money", etvMoney.getText().toString().trim());
                map.put("alipay_account", etvAlipayAccount.getText().toString().trim());
                map.put("real_name", etvAlipayRealname.getText().toString().trim());
                break;
        }

        BasicRequest request = new BasicRequest(this, this);
        request.PostRequest_AESDecrypt(layActivityWithdrawals, "支付宝提现", url, map, new WithdrawalsSubmitCallback(this));
    }

    private boolean checkAmount() {
        boolean passCheck = false;
        // The empty test comes before parsing. Example with a limit of 500: "600" is rejected and
        // cleared, "0" or "-3" is rejected as zero, and "120.5" passes.
        if ("".equals(etvMoney.getText().toString().trim())) {
            ToastUtil.showMsgShort(this, "请输入提现金额");
        } else if (Double.parseDouble(etvMoney.getText().toString().trim()) > maxCashAmount) {
            ToastUtil.showMsgShort(this, "提现最大额度" + maxCashAmount);
            etvMoney.setText("");
        } else if (Double.parseDouble(etvMoney.getText().toString().trim()) <= 0) {
            ToastUtil.showMsgShort(this, "提现金额不能为0");
            etvMoney.setText("");
        } else {
            passCheck = true;
        }
        return passCheck;
    }

    /**
     * 校验输入无误
     *
     * @return
     */
    private boolean checkAccount() {
        boolean passCheck = false;
        // Checks the account first, then the real name, and reports only the first missing one.
        if ("".equals(etvAlipayAccount.getText().toString().trim())) {
            ToastUtil.showMsgShort(this, "请输入支付宝账号");
        } else if ("".equals(etvAlipayRealname.getText().toString().trim())) {
            ToastUtil.showMsgShort(this, "请输入支付宝账户对应的实名");
        } else {
            passCheck = true;
        }
        return passCheck;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The flag is read before the result code is checked, so it is updated even when the
        // result is not RESULT_OK.
        if (data !=null) {
            cashDividends = data.getBooleanExtra("cash_dividends",false);
        }
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 555://提现-银行卡
                    // The page's plain back sends RESULT_OK with no Intent, so this screen stays
                    // open unless an earlier result set the flag.
                    if (cashDividends) {
                        setResult(RESULT_OK);
                        finish();
                    }
                    break;
            }
        }
    }
}
