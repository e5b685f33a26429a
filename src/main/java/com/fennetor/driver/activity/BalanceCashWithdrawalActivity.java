/*
 * Collects a cash-withdrawal form: real name, card number, amount, and a verification code sent to
 * the registered phone, whose middle digits DriverUtils hides. The get-code button starts a
 * countdown by posting CountdownRunnable to a Handler, the bank row opens WithdrawalsActivity, and
 * the submit button runs validateInput. The most recent prompt dialog is kept in a field so that
 * onDestroy can cancel it.
 */
package com.fennetor.driver.activity;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennetor.driver.R;
import com.fennetor.driver.base.BaseActivity;
import com.fennetor.driver.utils.DriverUtils;
import com.fennetor.utils.SharedPrefsHelper;
import com.fennetor.utils.view.PromptDialog;

/**
 * 余额提现
 */
public class BalanceCashWithdrawalActivity extends BaseActivity {
    private RelativeLayout toolbarLayout;
    private TextView nameView;//真实姓名
    private EditText cardNumView;//银行卡号
    private TextView restMoneyView;
    private EditText cashMoneyView;
    private EditText verificationCodeView;
    private Button withdrawButton;
    private PromptDialog tipDialog;
    private TextView allWithdrawalsView;
    private TextView registeredPhoneView;
    /**
     * Package-private, like countdownMillis, so classes in this package such as CountdownRunnable
     * can reach both through the activity.
     */
    Button getCodeButton;
    /**
     * 90 * 1000 gives 90000 milliseconds, which is 90 seconds.
     */
    int countdownMillis = 90 * 1000;
    private LinearLayout selectBankLayout, bankLayout;//选择银行
    private ImageView bankIcon;
    private TextView bankNameView;
    private TextView bankPromptView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_balance_cash_withdrawal;
    }

    @Override
    protected void initViews() {
        toolbarLayout = (RelativeLayout) findViewById(R.id.rlay_toolbar);
        nameView = (TextView) findViewById(R.id.etv_name);
        cardNumView = (EditText) findViewById(R.id.etv_card_num);
        restMoneyView = (TextView) findViewById(R.id.tv_rest_money);
        cashMoneyView = (EditText) findViewById(R.id.etv_cash_money);
        verificationCodeView = (EditText) findViewById(R.id.etv_verification_code);
        withdrawButton = (Button) findViewById(R.id.btn_Withdrawals);
        allWithdrawalsView = (TextView) findViewById(R.id.tv_all_withdrawals);
        registeredPhoneView = (TextView) findViewById(R.id.tv_Registered_phone);
        getCodeButton = (Button)findViewById(R.id.btn_get_code);

        selectBankLayout = (LinearLayout) findViewById(R.id.lay_select_bank);
        bankLayout = (LinearLayout) findViewById(R.id.lay_bank);
        bankIcon = (ImageView)findViewById(R.id.iv_bank_icon);
        bankNameView = (TextView)findViewById(R.id.tv_bank_name);
        bankPromptView = (TextView)findViewById(R.id.tv_bank_prompt);

    }

    @Override
    protected void initData() {
        setBack();
        setTitle("提现");
        // The mobile number saved in shared preferences is masked before display; an empty string
        // is passed when none is stored.
        registeredPhoneView.setText("验证码将发送至注册手机号:" + DriverUtils.HiddenMiddleNumberForPhone((String) SharedPrefsHelper
                .get(context, "mobile", "")));
    }

    @Override
    protected void initListeners() {
        withdrawButton.setOnClickListener(this);
        getCodeButton.setOnClickListener(this);
        allWithdrawalsView.setOnClickListener(this);
        selectBankLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_Withdrawals://确认提交
                if (validateInput()) {
                }
                break;
            case R.id.btn_get_code:
                initTitleBar();
                break;
            case R.id.lay_select_bank:
                startActivity(new Intent(BalanceCashWithdrawalActivity.this, WithdrawalsActivity.class));
                break;
            default:
                break;
        }
    }


    /**
     * 开始获取验证码的倒计时
     */
    private Boolean initTitleBar() {
        // Created inside the click handler on the UI thread, so the posted runnable runs on the
        // main looper. The runnable receives both the activity and this same handler. The method
        // always returns false.
        Handler handler = new Handler();
        handler.post(new CountdownRunnable(BalanceCashWithdrawalActivity.this, handler));
        return false;
    }

    /**
     * Checks name, card number, amount and code in that order and stops at the first empty field,
     * showing its message in a new PromptDialog. Each value is trimmed, so whitespace-only input
     * counts as empty. For example, a filled name with a card number of only spaces reports the
     * card number and returns false; it returns true only when all four fields have text.
     */
    private boolean validateInput() {
        boolean isVaiated = false;

        if (TextUtils.isEmpty(nameView.getText().toString().trim())) {
            tipDialog = new PromptDialog(BalanceCashWithdrawalActivity.this, "真实姓名不能为空!");
            tipDialog.show();
        } else if (TextUtils.isEmpty(cardNumView.getText().toString().trim())) {
            tipDialog = new PromptDialog(BalanceCashWithdrawalActivity.this, "银行卡号不能为空!");
            tipDialog.show();
        } else if (TextUtils.isEmpty(cashMoneyView.getText().toString().trim())) {
            tipDialog = new PromptDialog(BalanceCashWithdrawalActivity.this, "请输入您的提现金额!");
            tipDialog.show();
        } else if(TextUtils.isEmpty(verificationCodeView.getText().toString().trim())){
            tipDialog = new PromptDialog(BalanceCashWithdrawalActivity.this, "请输入您的验证码!");
            tipDialog.show();
        } else {
            isVaiated = true;
        }
        return isVaiated;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the latest dialog so it does not outlive the activity's window. Earlier dialogs
        // that were replaced in the field are not tracked.
        if (tipDialog != null) {
            tipDialog.cancel();
        }
    }
}
