/*
 * Personal center screen. It shows the avatar and nickname stored in SharedPrefsHelper and builds
 * its menu list from a JSON config string stored under "personal_center_driver_config". On the
 * first window focus it requests the auth status and the credit score. A tapped menu entry reaches
 * handleConfiguration, which picks an action by the entry's icon resource id, mostly opening
 * WebViewActivity or a native screen. An EventBus string "update_auth_status" fetches the auth
 * status again, and returning from UserDataActivity with RESULT_OK reloads the avatar and
 * nickname.
 */
package com.fennetor.driver.activity;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.fennetor.driver.R;
import com.fennetor.driver.api.ApiUrls;
import com.fennetor.driver.base.BehaviorLogger;
import com.fennetor.driver.base.MyAutoLayoutActivity;
import com.fennetor.driver.base.ParamsBuilder;
import com.fennetor.driver.utils.DriverUtils;
import com.fennetor.utils.BasicRequest;
import com.fennetor.utils.ConfigDataUtils;
import com.fennetor.utils.ImageOptionsHelper;
import com.fennetor.utils.LogUtil;
import com.fennetor.utils.MyListView;
import com.fennetor.utils.AppUtils;
import com.fennetor.utils.SharedPrefsHelper;
import com.fennetor.utils.common.activity.FeedBackActivity;
import com.fennetor.utils.common.activity.UserDataActivity;
import com.fennetor.utils.common.adapter.FirstConfigAdapter;
import com.fennetor.utils.common.entity.FirstConfiguration;
import com.fennetor.utils.common.entity.ScoreInfo;
import com.fennetor.utils.common.entity.SecondConfiguration;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;
import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class PersonalCenterActivity extends MyAutoLayoutActivity {

    private ImageView backIcon;
    private TextView backTitleText;
    private TextView rightText;
    private RelativeLayout toolbarLayout;
    private CircleImageView portraitImage;
    private LinearLayout starLayout;
    /**
     * Public and static, so it holds the view of the latest created instance; initData shows or
     * hides it by creditFlag.
     */
    public static CheckBox scoreCheckBox;
    TextView scoreText;
    TextView creditTitleText;
    private TextView usernameText;
    private RelativeLayout personalCenterLayout;
    private MyListView configListView;
    private FirstConfigAdapter configAdapter;
    List<ScoreInfo> scoreInfos;

    /**
     * Per-instance guard so the two requests in onWindowFocusChanged run once, not on every regain
     * of focus.
     */
    private boolean hasLoadedAuth = false;
    /**
     * Static, so it stays set across instances in the process; initTitleBar opens the mall only
     * while it is false.
     */
    static boolean goldrushOpened = false;
    private String creditUrl;
    private int creditFlag;

    /**
     * Also passed to FirstConfigAdapter; initTitleBar posts message 10008 to it three seconds
     * after opening the mall.
     */
    Handler handler = new PersonalCenterHandler(this);

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_center;
    }

    @Override
    protected void initViews() {
        backIcon = (ImageView) findViewById(R.id.iv_back);
        backTitleText = (TextView) findViewById(R.id.tv_back_title);
        rightText = (TextView) findViewById(R.id.tv_right);
        toolbarLayout = (RelativeLayout) findViewById(R.id.rlay_toolbar);
        portraitImage = (CircleImageView) findViewById(R.id.img_my_portrait);
        starLayout = (LinearLayout) findViewById(R.id.ll_star);
        scoreCheckBox = (CheckBox) findViewById(R.id.cb_score);
        scoreText = (TextView) findViewById(R.id.tv_score);
        creditTitleText = (TextView) findViewById(R.id.tv_credit_title);
        usernameText = (TextView) findViewById(R.id.tv_username);
        personalCenterLayout = (RelativeLayout) findViewById(R.id.lay_personal_center);
        configListView = (MyListView) findViewById(R.id.firstConfig_data);
    }

    @Override
    protected void initData() {
        //用户行为日志,个人中心展示
        BehaviorLogger.behaviorLog(this, "func_mine_center");

        setBack();
        setBackTitle("返回");
        rightText.setVisibility(View.VISIBLE);

        backIcon.setImageResource(R.mipmap.title_back);
        toolbarLayout.setBackgroundResource(R.color.transport);

        ImageLoader.getInstance().displayImage(
                (String) SharedPrefsHelper.get(this, "avatar", ""),
                portraitImage, ImageOptionsHelper.getFadeInEffect());
        usernameText.setText((String) SharedPrefsHelper.get(context, "nick_name", ""));

        String personal_center_driver_config = (String) SharedPrefsHelper.get(this, "personal_center_driver_config", "");
        // With an empty or absent config string, no adapter is set and the menu list stays empty.
        if (!TextUtils.isEmpty(personal_center_driver_config)) {
            LogUtil.e("个人中心配置参数:" + personal_center_driver_config);
            JSONObject jsonObject = JSON.parseObject(personal_center_driver_config);
            List<FirstConfiguration> firstConfigs = ConfigDataUtils.StructuredData(jsonObject);
            configAdapter = new FirstConfigAdapter(this, handler, firstConfigs);
            configListView.setAdapter(configAdapter);
        }
        //加载广告数据
        AppUtils.ADS_Check(this,"kMine_Ads");
        // The cast needs an Integer stored under this key. A value of 0 (also the default) hides
        // the score checkbox, 1 shows it, and any other value leaves the layout's own visibility.
        creditFlag = (int) SharedPrefsHelper.get(this, "credit_driver_flag", 0);
        creditUrl = (String) SharedPrefsHelper.get(this, "credit_driver_url", "");

        switch (creditFlag) {
            case 0:
                scoreCheckBox.setVisibility(View.GONE);
                break;
            case 1:
                scoreCheckBox.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Runs on the main thread. Only "update_auth_status" is handled, and it passes isClick false;
     * any other string is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void EventBusGetMessage(String msg) {

        switch (msg) {
            case "update_auth_status":
                GetAuthStatusData(ApiUrls.authStatusUrl + ParamsBuilder.getInstance().BaseParameter() + SharedPrefsHelper.get(this, "access_token", ""), false);
                break;

        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The flag is set before the requests, so a later focus gain, for example after returning
        // from another screen, does not request again.
        if (hasFocus && !hasLoadedAuth) {
            hasLoadedAuth = true;
            GetAuthStatusData(ApiUrls.authStatusUrl + ParamsBuilder.getInstance().BaseParameter() + SharedPrefsHelper.get(this, "access_token", ""), false);
            loadCreditScore(ApiUrls.creditsDriverUrl + ParamsBuilder.getInstance().BaseParameter() + SharedPrefsHelper.get(this, "access_token", ""));
        }
    }

    /**
     * Sent without a progress view; the response goes to ScoreInfoCallback.
     */
    private void loadCreditScore(String url) {
        BasicRequest request = new BasicRequest(this, null);
        request.GetRequestNoProgress("获取信用评分", url, null, new ScoreInfoCallback(PersonalCenterActivity.this));
    }

    /**
     * isClick reaches the callback unchanged: true when the authentication menu entry is tapped,
     * false from focus or the event.
     */
    public void GetAuthStatusData(String url, boolean isClick) {
        BasicRequest request = new BasicRequest(this, this);
        request.GetRequest(personalCenterLayout, "司机个人和车辆认证状态", url, null, new PersonalCenterCertificationCallback(PersonalCenterActivity.this, isClick));
    }

    @Override
    protected void initListeners() {
        portraitImage.setOnClickListener(this);
        starLayout.setOnClickListener(this);
        rightText.setOnClickListener(this);
    }

    /**
     * Chooses by icon resource id, so an entry whose icon matches no case does nothing.
     */
    void handleConfiguration(SecondConfiguration secondConfiguration) {
        Intent intent = null;

        int img_id = secondConfiguration.getImg_id();
        int isH5 = secondConfiguration.getIsh5();
        String url = "";
        // The URL is taken only when isH5 is 1. Web-based entries with any other isH5 value open
        // nothing.
        if (isH5 == 1) {
            url = secondConfiguration.getUrl();
        }
        switch (img_id) {
            case R.mipmap.user_money:
                intent = new Intent(this, MyTreasureActivity.class);
                startActivity(intent);
                break;
            case R.mipmap.authentication: //司机实名认证
                GetAuthStatusData(ApiUrls.authStatusUrl + ParamsBuilder.getInstance().BaseParameter() + SharedPrefsHelper.get(this, "access_token", ""), true);
                break;
            case R.mipmap.user_shop:

                // The shop entry goes through initTitleBar, which opens the mall only once while
                // goldrushOpened is false.
                initTitleBar();
                break;
            case R.mipmap.etc_service: //ETC服务
                if (isH5 == 1) {
                    intent = new Intent(this, WebViewActivity.class);
                    intent.putExtra("url", url);
                    intent.putExtra("attr", "3");
                    startActivity(intent);
                }

                break;
            case R.mipmap.oil_card_service: //油卡服务
                if (isH5 == 1) {
                    intent = new Intent(this, WebViewActivity.class);
                    intent.putExtra("url", url);
                    intent.putExtra("attr", "3");
                    startActivity(intent);
                }
                break;
            case R.mipmap.car_buying: //联合买车
                if (isH5 == 1) {
                    intent = new Intent(this, WebViewActivity.class);
                    intent.putExtra("url", url);
                    intent.putExtra("attr", "3");
                    startActivity(intent);
                }
                break;
            case R.mipmap.service_tel: //服务热线
                // Passes true unless the activity is finishing.
                DriverUtils.CallCustomerService(this, isFinishing() ? false : true);
                break;
            case R.mipmap.feedback:
                intent = new Intent(this, FeedBackActivity.class);
                startActivity(intent);
                break;
            case R.mipmap.service_item: //服务条款
                BehaviorLogger.behaviorLog(this, "func_mine_term");
                // The terms page is opened with attr "11" and no url extra, unlike the other web
                // entries, which use attr "3".
                intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("attr", "11");
                startActivity(intent);
                break;
            case R.mipmap.vehicle_insurance: //车险推广
                if (isH5 == 1) {
                    intent = new Intent(this, WebViewActivity.class);
                    intent.putExtra("url", url);
                    intent.putExtra("attr", "3");
                    startActivity(intent);
                }
                break;
            case R.mipmap.financial: //运费金融
                if (isH5 == 1) {
                    intent = new Intent(this, WebViewActivity.class);
                    intent.putExtra("url", url);
                    intent.putExtra("attr", "3");
                    startActivity(intent);
                }
                break;
            case R.mipmap.accrued_freight: //已结算运费
                if (isH5 == 1) {
                    intent = new Intent(this, WebViewActivity.class);
                    intent.putExtra("url", url);
                    intent.putExtra("attr", "3");
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.img_my_portrait:
                // Request code 2222 is matched in onActivityResult to reload the avatar and
                // nickname after editing.
                startActivityForResult(new Intent(this, UserDataActivity.class), 2222);
                break;
            case R.id.ll_star:
                // The credit page opens only when creditFlag is 1; otherwise the tap does nothing.
                switch (creditFlag) {
                    case 1:
                        // Built as creditUrl + "?" + base parameters + token + "&urlDomain=" +
                        // ApiUrls.GET_URL() + "/", so with creditUrl U the domain is the last
                        // parameter.
                        String url = creditUrl + "?" + ParamsBuilder.getInstance().BaseParameter()
                                + SharedPrefsHelper.get(this, "access_token", "") + "&urlDomain="
                                + ApiUrls.GET_URL() + "/";
                        LogUtil.e("运呗信用的url：" + url);
                        Intent intent = new Intent(this, WebViewActivity.class);
                        intent.putExtra("url", url);
                        intent.putExtra("attr", "3");
                        startActivity(intent);
                        break;
                    default:
                        break;
                }
                break;
            case R.id.tv_right:
                startActivity(new Intent(this, SetUpActivity.class));
                break;

        }
    }

    //打开商城
    private void initTitleBar() {
        // The flag is set before the mall starts, so a second tap while it is set does nothing.
        // product_id is set to "" before the mall opens.
        if (!goldrushOpened) {
            goldrushOpened = true;
            handler.sendEmptyMessageDelayed(10008, 3000);
            //用户行为日志,商城入口
            BehaviorLogger.behaviorLog(this, "func_mine_goldrush");
            //用户行为日志，积分兑换商城
            BehaviorLogger.behaviorLog(this, "func_wealth_exchange");
            // 金币兑换  清除商品ID
            SharedPrefsHelper.put(context, "product_id", "");
            startActivity(new Intent(this, SDK_WebApp.class));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK for 2222 reloads the avatar and nickname from SharedPrefsHelper.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 2222:
                    ImageLoader.getInstance().displayImage(
                            (String) SharedPrefsHelper.get(this, "avatar", ""),
                            portraitImage, ImageOptionsHelper.getFadeInEffect());
                    usernameText.setText((String) SharedPrefsHelper.get(context, "nick_name", ""));
                    break;
                default:
                    break;
            }
        }
    }
}
