/*
 * Shows the driver's wallet balances and the state of the oil card and ETC card, and sends taps on
 * to recharge, exchange, withdrawal, bill and card screens. Stored flags decide in initData which
 * card rows show and whether card status is requested, while the wallet is requested once, on the
 * first window focus. showWalletInfo and showOilAndETCStatus put results on screen, and onClick
 * acts on the walletInfo field and the two status-code fields. Screens started with request code
 * 200 refresh the wallet and those started with 666 refresh card status when they return
 * RESULT_OK, and a "recharge_success" event also refreshes the wallet.
 */
package com.fennetor.driver.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennetor.driver.R;
import com.fennetor.driver.base.BaseActivity;
import com.fennetor.driver.base.BehaviorLogger;
import com.fennetor.driver.base.ParamsBuilder;
import com.fennetor.driver.bean.WalletInfo;
import com.fennetor.driver.api.ApiUrls;
import com.fennetor.utils.AppUtils;
import com.fennetor.utils.BasicRequest;
import com.fennetor.utils.SharedPrefsHelper;
import com.fennetor.utils.ToastUtil;
import com.fennetor.utils.view.PromptDialog;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

public class MyTreasureActivity extends BaseActivity {

    private ImageView rightIcon;

    private RelativeLayout myBillLayout; // 我的账单
    private RelativeLayout withdrawalsLayout; // 提现
    private RelativeLayout notSettledLayout; // 待结算账单
    private RelativeLayout oilActivationLayout; // 油卡激活
    private RelativeLayout etcActivationLayout; // etc激活
    private View oilActivationDivider; // 油卡激活分割线
    private View etcActivationDivider; // etc激活分割线

    private TextView balanceText; // 运贝余额
    private TextView oilSpecialText; // 油运贝
    private TextView etcSpecialText; // etc运贝
    private TextView normalText; // 普通运贝
    private TextView unsettlementText; // 未结算运贝

    private Button rechargeButton; // 充值
    private Button convertButton; //运贝兑换

    private TextView oilText; //油卡
    private TextView oilStatusText; // 油卡状态
    private TextView etcStatusText; // etc状态

    private LinearLayout layMyTreasure;

    /**
     * Within this class it is set only by showWalletInfo. It stays null until the first wallet
     * response is shown, and the withdrawal tap does nothing while it is null.
     */
    WalletInfo walletInfo;
    /**
     * Raw status codes that onClick maps to a card state. While they are empty they map to -1, so
     * a tap on a card row does nothing. showOilAndETCStatus does not assign them.
     */
    String oilStatusCode = "";
    String etcStatusCode = "";
    int applyType;
    /**
     * onWindowFocusChanged runs on every focus gain, so this flag makes the wallet load only on
     * the first one. Later refreshes come from onActivityResult and the recharge event.
     */
    private boolean hasRequestedWallet = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_treasure;
    }


    @Override
    protected void initViews() {
        rightIcon = (ImageView) findViewById(R.id.iv_right_icon);
        myBillLayout = (RelativeLayout) findViewById(R.id.rl_my_bill);
        withdrawalsLayout = (RelativeLayout) findViewById(R.id.rlay_Withdrawals);
        notSettledLayout = (RelativeLayout) findViewById(R.id.rlay_Not_settled);
        oilActivationLayout = (RelativeLayout) findViewById(R.id.rlay_activation_oil);
        etcActivationLayout = (RelativeLayout) findViewById(R.id.rlay_activation_etc);
        balanceText = (TextView) findViewById(R.id.yunbei_balance);
        oilSpecialText = (TextView) findViewById(R.id.yunbei_oil);
        etcSpecialText = (TextView) findViewById(R.id.yunbei_etc);
        normalText = (TextView) findViewById(R.id.yunbei_normal);
        unsettlementText = (TextView) findViewById(R.id.yunbei_unsettlement);
        rechargeButton = (Button) findViewById(R.id.btn_recharge);
        convertButton = (Button) findViewById(R.id.btn_convert);
        oilText = (TextView) findViewById(R.id.tv_oil);
        oilActivationDivider = findViewById(R.id.v_activation_etc_oil);
        etcActivationDivider = findViewById(R.id.v_activation_etc_oil2);
        oilStatusText = (TextView) findViewById(R.id.tv_oil_status);
        etcStatusText = (TextView) findViewById(R.id.tv_etc_status);
        layMyTreasure = (LinearLayout) findViewById(R.id.lay_my_treasure);
    }

    @Override
    protected void initData() {
        BehaviorLogger.behaviorLog(this, "func_mine_wealth");
        setTitle("我的财富");
        // Only a stored value of exactly 1 turns a card on, and the default 0 or any other value
        // leaves it off. For example, etc 1 and oil 0 hide the oil row and its divider, show the
        // ETC row and still fetch card status.
        int etc = (int)SharedPrefsHelper.get(this,"etc_card_flag",0);
        int oil = (int)SharedPrefsHelper.get(this,"oil_card_flag",0);
        if(etc == 1 && oil == 1){
            oilActivationLayout.setVisibility(View.VISIBLE);
            oilActivationDivider.setVisibility(View.VISIBLE);
            etcActivationLayout.setVisibility(View.VISIBLE);
            etcActivationDivider.setVisibility(View.VISIBLE);
            // The same status request is sent in each of the three branches where a row shows,
            // with the access token appended right after the base parameters. With both flags off,
            // no status request is made.
            loadActivationStatus(ApiUrls.cardActiveStateUrl+ParamsBuilder.getInstance().BaseParameter()
                    +SharedPrefsHelper.get(this, "access_token", ""));
        }else if(etc == 1 && oil == 0){
            oilActivationLayout.setVisibility(View.GONE);
            oilActivationDivider.setVisibility(View.GONE);
            etcActivationLayout.setVisibility(View.VISIBLE);
            etcActivationDivider.setVisibility(View.VISIBLE);
            loadActivationStatus(ApiUrls.cardActiveStateUrl+ParamsBuilder.getInstance().BaseParameter()
                    +SharedPrefsHelper.get(this, "access_token", ""));
        }else if(etc == 0 && oil == 1){
            oilActivationLayout.setVisibility(View.VISIBLE);
            oilActivationDivider.setVisibility(View.VISIBLE);
            etcActivationLayout.setVisibility(View.GONE);
            etcActivationDivider.setVisibility(View.GONE);
            loadActivationStatus(ApiUrls.cardActiveStateUrl+ParamsBuilder.getInstance().BaseParameter()
                    +SharedPrefsHelper.get(this, "access_token", ""));
        }else {
            oilActivationLayout.setVisibility(View.GONE);
            oilActivationDivider.setVisibility(View.GONE);
            etcActivationLayout.setVisibility(View.GONE);
            etcActivationDivider.setVisibility(View.GONE);
        }
        AppUtils.ADS_Check(this,"kD_MyWealth_Ads");
    }

    @Override public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The flag is set before the request goes out, so losing and regaining focus while it is
        // in flight does not send a second one.
        if (hasFocus && !this.hasRequestedWallet) {
            this.hasRequestedWallet = true;
            loadWalletInfo(ApiUrls.walletUrl+ParamsBuilder.getInstance().BaseParameter()
                    +SharedPrefsHelper.get(this, "access_token", ""));
        }
    }

    @Override
    protected void initListeners() {
        // The right icon is made visible here. Its click reaches onClick but falls to the default
        // branch there.
        rightIcon.setOnClickListener(this);
        rightIcon.setVisibility(View.VISIBLE);
        myBillLayout.setOnClickListener(this);
        withdrawalsLayout.setOnClickListener(this);
        notSettledLayout.setOnClickListener(this);
        oilActivationLayout.setOnClickListener(this);
        etcActivationLayout.setOnClickListener(this);
        rechargeButton.setOnClickListener(this);
        convertButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // 卡状态码映射后的处理分支，-1 表示未知状态
        int cardState;
        switch (v.getId()){
            case R.id.btn_recharge:
                // Request code 200 makes a RESULT_OK return reload the wallet in onActivityResult.
                startActivityForResult(new Intent(this,RechargeIntegrationActivity.class),200);
                break;
            case R.id.btn_convert:
                SharedPrefsHelper.put(context, "product_id", "");
                startActivity(new Intent(this,SDK_WebApp.class));
                break;
            case R.id.rlay_activation_oil: // 油卡
                // This string-to-state mapping is repeated for ETC and in showOilAndETCStatus. A
                // new status code must be added in all three places or it falls to the unknown
                // branch.
                switch (oilStatusCode) {
                    case "none_apply":
                        cardState = 0;
                        break;
                    case "applying":
                        cardState = 1;
                        break;
                    case "nonactivated":
                        cardState = 2;
                        break;
                    case "activated":
                        cardState = 3;
                        break;
                    case "apply_for_refund":
                        cardState = 4;
                        break;
                    case "apply_for_loss":
                        cardState = 5;
                        break;
                    default:
                        cardState = -1;
                        break;
                }
                // State 0 may start an application and 1 only shows a toast. State 2 opens the
                // activation page, 3 opens OilEtcHandleActivity, and 4 and 5 open the refund and
                // loss pages.
                switch (cardState){
                    case 0:
                        // isCurreTask defaults to 1 when it was never stored, so a missing flag
                        // lets the check go ahead. A value of 0 blocks it with a toast, and any
                        // other value does nothing.
                        switch ((int) SharedPrefsHelper.get(this,"isCurreTask",1)){
                            case 0:
                                ToastUtil.showMsgShort(this, "请您先接单，再申请油卡");
                                break;
                            case 1:
                                // The token is followed directly by "&card_type=oil_card", and
                                // this query value is the only difference from the ETC check.
                                checkCardApplied(ApiUrls.checkEtcOilCardUrl+ParamsBuilder.getInstance().BaseParameter()
                                        +SharedPrefsHelper.get(this, "access_token", "")+"&card_type=oil_card");
                                break;
                            default:
                                break;
                        }
                        break;
                    case 1:
                        ToastUtil.showMsgShort(this, "油卡申请处理中，请您耐心等待");
                        break;
                    case 2:
                        // Every screen opened from a card state uses request code 666, so a
                        // RESULT_OK return fetches card status again. The web pages all get attr
                        // "3", and both cards use the same activation, refund and loss URLs.
                        Intent friendIntent = new Intent(this,WebViewActivity.class);
                        friendIntent.putExtra("url", ApiUrls.activatingCardUrl+ParamsBuilder.getInstance().BaseParameter()
                                +SharedPrefsHelper.get(this, "access_token", ""));
                        friendIntent.putExtra("attr","3");
                        startActivityForResult(friendIntent,666);
                        break;
                    case 3:
                        Intent friendIntent_e = new Intent(this,OilEtcHandleActivity.class);
                        startActivityForResult(friendIntent_e,666);
                        break;
                    case 4:
                        Intent friendIntent_e1 = new Intent(this,WebViewActivity.class);
                        friendIntent_e1.putExtra("url", ApiUrls.absentCardUrl+ParamsBuilder.getInstance().BaseParameter()
                                +SharedPrefsHelper.get(this, "access_token", ""));
                        friendIntent_e1.putExtra("attr","3");
                        startActivityForResult(friendIntent_e1,666);
                        break;
                    case 5:
                        Intent friendIntent_e2 = new Intent(this,WebViewActivity.class);
                        friendIntent_e2.putExtra("url", ApiUrls.lossCardUrl+ParamsBuilder.getInstance().BaseParameter()
                                +SharedPrefsHelper.get(this, "access_token", ""));
                        friendIntent_e2.putExtra("attr","3");
                        startActivityForResult(friendIntent_e2,666);
                        break;
                    default:
                        break;
                }
                break;
            case R.id.rlay_activation_etc: // etc卡
                // Same mapping and branches as the oil card, differing only in the toast texts and
                // the card_type sent to the application check.
                switch (etcStatusCode) {
                    case "none_apply":
                        cardState = 0;
                        break;
                    case "applying":
                        cardState = 1;
                        break;
                    case "nonactivated":
                        cardState = 2;
                        break;
                    case "activated":
                        cardState = 3;
                        break;
                    case "apply_for_refund":
                        cardState = 4;
                        break;
                    case "apply_for_loss":
                        cardState = 5;
                        break;
                    default:
                        cardState = -1;
                        break;
                }
                switch (cardState){
                    case 0:
                        switch ((int) SharedPrefsHelper.get(this,"isCurreTask",1)){
                            case 0:
                                ToastUtil.showMsgShort(this, "请您先接单，再申请ETC");
                                break;
                            case 1:
                                checkCardApplied(ApiUrls.checkEtcOilCardUrl+ParamsBuilder.getInstance().BaseParameter()
                                        +SharedPrefsHelper.get(this, "access_token", "")+"&card_type=etc_card");
                                break;
                            default:
                                break;
                        }
                        break;
                    case 1:
                        ToastUtil.showMsgShort(this, "ETC申请处理中，请您耐心等待");
                        break;
                    case 2:
                        Intent friendIntent_e = new Intent(this,WebViewActivity.class);
                        friendIntent_e.putExtra("url", ApiUrls.activatingCardUrl+ParamsBuilder.getInstance().BaseParameter()
                                +SharedPrefsHelper.get(this, "access_token", ""));
                        friendIntent_e.putExtra("attr","3");
                        startActivityForResult(friendIntent_e,666);
                        break;
                    case 3:
                        Intent friendIntent_e2 = new Intent(this,OilEtcHandleActivity.class);
                        startActivityForResult(friendIntent_e2,666);
                        break;
                    case 4:
                        Intent friendIntent_e3 = new Intent(this,WebViewActivity.class);
                        friendIntent_e3.putExtra("url", ApiUrls.absentCardUrl+ParamsBuilder.getInstance().BaseParameter()
                                +SharedPrefsHelper.get(this, "access_token", ""));
                        friendIntent_e3.putExtra("attr","3");
                        startActivityForResult(friendIntent_e3,666);
                        break;
                    case 5:
                        Intent friendIntent_e4 = new Intent(this,WebViewActivity.class);
                        friendIntent_e4.putExtra("url", ApiUrls.lossCardUrl+ParamsBuilder.getInstance().BaseParameter()
                                +SharedPrefsHelper.get(this, "access_token", ""));
                        friendIntent_e4.putExtra("attr","3");
                        startActivityForResult(friendIntent_e4,666);
                        break;
                    default:
                        break;
                }
                break;
            case R.id.rlay_Withdrawals: // 提现
                // Idcard status decides the action. -2 and -1 ask for certification, 0 means under
                // review, and 1 allows withdrawal. Any other value is ignored, and so is a tap before
                // the wallet has come back.
                if (walletInfo == null) {
                    break;
                }
                switch (walletInfo.getIdcard_status()) {
                    case -2: if(walletInfo.getIdcard_status()==-2){
                        showConfirmDialog("您尚未完善资料认证，去认证？",CarrierCertificationActivity.class);}
                        break;
                    case -1:
                        showConfirmDialog("您尚未完善资料认证，去认证？", CarrierCertificationActivity.class);
                        break;
                    case 0:
                        ToastUtil.showMsgShort(this, "资料正在审核中,请您耐心等待！");
                        break;
                    case 1:
                        // Only the exact string "0.00" counts as an empty balance, so any other
                        // text, "0" included, opens WithdrawalsActivity. That screen returns under
                        // code 200, so a RESULT_OK return reloads the wallet.
                        if ("0.00".equals(walletInfo.getYunbei_balance())) {
                            ToastUtil.showMsgShort(this, "运贝余额不足，不能提现");
                        } else {
                            startActivityForResult(new Intent(this, WithdrawalsActivity.class),200);
                        }
                        break;
                    default:
                        break;
                }
                break;
            case R.id.rlay_Not_settled: // 待结算账单
                startActivity(new Intent(this, NotSettledActivity.class));
                break;
            case R.id.rl_my_bill: // 我的账单
                startActivity(new Intent(this, BillActivity.class));
                break;
            default:
                break;
        }
    }

    private void showConfirmDialog(String detailStr, Class mClass) {
        // Both unverified withdrawal states call this with CarrierCertificationActivity as the
        // class handed to the dialog.
        PromptDialog promptDialog = new IntentDialog(this, this, detailStr, "确定", 2, mClass);
        promptDialog.show();
        // Set after show, so a tap outside the dialog does not dismiss it.
        promptDialog.setCanceledOnTouchOutside(false);
    }

    // 加载钱包账户信息
    private void loadWalletInfo(String url) {
        // Called on first focus, when recharge or withdrawal returns RESULT_OK under code 200, and
        // on the recharge event. Unlike the card requests it uses GetRequest and is given
        // layMyTreasure, and the response goes to a WalletInfoCallback that holds this activity.
        new BasicRequest(this, this).GetRequest(layMyTreasure, "钱包账户信息", url, null,new WalletInfoCallback(MyTreasureActivity.this));
    }

    /**
     * Caches the wallet before filling the five balance labels, so the withdrawal tap can later
     * read its idcard status and balance. Each label gets the getter's text as it is, and a null
     * argument would throw on the first getter call.
     */
    void showWalletInfo(WalletInfo walletInfo) {
        this.walletInfo = walletInfo;
        balanceText.setText(walletInfo.getYunbei_balance());
        oilSpecialText.setText(walletInfo.getYunbei_special_oil());
        etcSpecialText.setText(walletInfo.getYunbei_special_etc());
        normalText.setText(walletInfo.getYunbei_normal());
        unsettlementText.setText(walletInfo.getYunbei_unsettlement());
    }

    private void loadActivationStatus(String url) {
        // Uses GetRequestNoProgress with no layout argument, and ActiveStatusCallback receives the
        // response. It runs from initData when a card row shows and again after any card screen
        // returns RESULT_OK under code 666.
        new BasicRequest(this, this).GetRequestNoProgress("司机的ETC/油卡是否激活",
                url, null, new ActiveStatusCallback(this));
    }

    /**
     * Turns each raw code into a Chinese label, and a code outside the six known ones hides that
     * card's row instead. For example, ("activated", "applying") shows 已激活 and 申请中, while
     * ("activated", "x") hides the ETC row. Both arguments must be non-null, since a switch on a
     * null String throws NullPointerException.
     */
    void showOilAndETCStatus(String oilStatus, String etcStatus) {
        switch (oilStatus) { // 油卡
            case "none_apply":
                oilStatusText.setText("待申请");
                break;
            case "applying":
                oilStatusText.setText("申请中");
                break;
            case "nonactivated":
                oilStatusText.setText("待激活");
                break;
            case "activated":
                oilStatusText.setText("已激活");
                break;
            case "apply_for_refund":
                oilStatusText.setText("退卡中");
                break;
            case "apply_for_loss":
                oilStatusText.setText("挂失中");
                break;
            default:
                oilActivationLayout.setVisibility(View.GONE);
                break;
        }
        switch (etcStatus) { // etc卡
            case "none_apply":
                etcStatusText.setText("待申请");
                break;
            case "applying":
                etcStatusText.setText("申请中");
                break;
            case "nonactivated":
                etcStatusText.setText("待激活");
                break;
            case "activated":
                etcStatusText.setText("已激活");
                break;
            case "apply_for_refund":
                etcStatusText.setText("退卡中");
                break;
            case "apply_for_loss":
                etcStatusText.setText("挂失中");
                break;
            default:
                etcActivationLayout.setVisibility(View.GONE);
                break;
        }
    }

    private void checkCardApplied(String url) {
        // Reached only from a none_apply card when isCurreTask is 1. The URL already carries the
        // card_type, and ApplyTypeCallback gets the response.
        new BasicRequest(this, this).GetRequestNoProgress("是否申请过油卡/ETC",
                url, null,new ApplyTypeCallback(this));

    }

    /**
     * Runs on the main thread for any String posted to the event bus. Only the exact text
     * "recharge_success" reloads the wallet, and any other string is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void EventBusGetRechargeSuccessStatus(String response){
        if(response.equals("recharge_success")){
            loadWalletInfo(ApiUrls.walletUrl+ParamsBuilder.getInstance().BaseParameter()
                    +SharedPrefsHelper.get(this, "access_token", ""));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as the RESULT_CANCELED that a back press gives, leave
        // the screen as it is. Code 200 comes from recharge and withdrawal, and 666 comes from
        // every card screen.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 200:
                    loadWalletInfo(ApiUrls.walletUrl+ParamsBuilder.getInstance().BaseParameter()
                            +SharedPrefsHelper.get(this, "access_token", ""));
                    break;
                case 666:
                    loadActivationStatus(ApiUrls.cardActiveStateUrl+ParamsBuilder.getInstance().BaseParameter()
                            +SharedPrefsHelper.get(this, "access_token", ""));
                    break;
                default:
                    break;
            }
        }
    }




}
