package com.fennetor.driver.activity;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.fennetor.driver.R;
import com.fennetor.driver.base.MyAutoLayoutActivity;
import com.fennetor.driver.base.ParamsBuilder;
import com.fennetor.driver.bean.MessageGetInfo;
import com.fennetor.driver.api.ApiUrls;
import com.fennetor.driver.utils.AppInfoHelper;
import com.fennetor.driver.utils.DriverUtils;
import com.fennetor.driver.view.GuideView;
import com.fennetor.utils.AppUtils;
import com.fennetor.utils.BasicRequest;
import com.fennetor.utils.SharedPrefsHelper;
import com.fennetor.utils.common.activity.MessageActivity;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

/**
 * 司机主界面
 */
public class MainActivity extends MyAutoLayoutActivity {

    private RelativeLayout userLayout, messageLayout;
    LinearLayout titleLayout;
    private ImageView userInfoIcon;//个人中心
    ImageView messageHint;//未读消息提示
    private ImageView meIcon;
    RelativeLayout titleBar, mainLayout;//标题和主界面
    private Button ordersButton2;
    RadioButton listRadio;
    public RadioButton orderRadio;
    RadioGroup tabGroup;

    //activity的fragment管理
    List<Fragment> fragments = new ArrayList<>();

    static boolean exitPending = false;
    private int appConfigFlag;
    GuideView userGuide, meGuide, orderGuide, ordersGuide;
    int skinFlag = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initViews() {
        mainLayout = (RelativeLayout) findViewById(R.id.rlay_main);
        ordersButton2 = (Button) findViewById(R.id.iv_Orders);
        userLayout = (RelativeLayout) findViewById(R.id.iv_user);
        userInfoIcon = (ImageView) findViewById(R.id.iv_user_info);
        messageLayout = (RelativeLayout) findViewById(R.id.iv_message);
        meIcon = (ImageView) findViewById(R.id.iv_me);
        tabGroup = (RadioGroup) findViewById(R.id.rg_tab);
        listRadio = (RadioButton) findViewById(R.id.rb_list);
        orderRadio = (RadioButton) findViewById(R.id.rb_order);
        titleBar = (RelativeLayout) findViewById(R.id.rlay_app_title);
        titleLayout = (LinearLayout) findViewById(R.id.lay_title);
        messageHint = (ImageView) findViewById(R.id.tv_message_hint);
    }

    @Override
    protected void initData() {
        // Any stored value other than 1 keeps the default look from the layout, because the switch
        // below only handles 1.
        skinFlag = (int) SharedPrefsHelper.get(this, "Skin_flag", 0);
        //检查版本更新
        checkVersionUpdate();
        //未读消息
        boolean isLogin = DriverUtils.whether_Logined(this);
        // The unread-count and auth-status requests both add the stored access token to the URL,
        // so they run only when logged in.
        if (isLogin) {
            getMessageCount();
            //检测认证状态
            requestAuthStatus(ApiUrls.authStatusUrl + ParamsBuilder.getInstance().BaseParameter() + SharedPrefsHelper.get(this, "access_token", ""));
        }
        appConfigFlag = (int) SharedPrefsHelper.get(this, "AppConfig_flag", 0);
        // This runs before the fragments are set up, so a pending config page is opened first
        // thing on entry.
        handleAppConfigUpdate(appConfigFlag);
        FragmentManager fragmentManager = getSupportFragmentManager();
        // The list order sets the tab index: 0 is the check list, which is shown first, and 1 is
        // the order fragment.
        fragments.add(fragmentManager.findFragmentById(R.id.fragment_CheckList));
        fragments.add(fragmentManager.findFragmentById(R.id.fragment_Order));
        showFragment(fragments.get(0));
        switch (skinFlag) {
            case 1:
                titleLayout.setBackgroundResource(R.mipmap.bg_happy_newyear);
                mainLayout.setBackgroundResource(R.color.new_year_read);
                messageHint.setImageResource(R.color.txt_title);
                listRadio.setTextColor(getResources().getColor(R.color.new_year_read));
                break;
        }
        //引导界面
        if (TextUtils.isEmpty((String) SharedPrefsHelper.get(this, "isFirst", ""))) {
            showGuide();
        }
        //广告弹出(保存了手机号时)
        if (!TextUtils.isEmpty((String) SharedPrefsHelper.get(this, "mobile", ""))) {
            AppUtils.ADS_Check(this, "kMain_Ads");
        }
    }

    @Override
    protected void initListeners() {
        userLayout.setOnClickListener(this);
        messageLayout.setOnClickListener(this);
        //setOnCheckedChangeListener见 tabCheckListener
        tabGroup.setOnCheckedChangeListener(tabCheckListener);
    }

    void showFragment(Fragment fragment) {
        // Every other fragment in the list is hidden in the same transaction, so exactly one
        // fragment stays visible.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction().show(fragment);
        Iterator<Fragment> iterator = fragments.iterator();
        while (iterator.hasNext()) {
            Fragment frg = iterator.next();
            if (fragment != frg) {
                transaction.hide(frg);
            }
        }
        transaction.commit();
    }

    private RadioGroup.OnCheckedChangeListener tabCheckListener = new MainTabCheckedListener(this);

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 判断用户是否点击了"返回键"
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 在2秒内按下返回键的处理方式
            exitApp();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * 检测认证状态
     *
     * @param url
     */
    private void requestAuthStatus(String url) {
        new BasicRequest(this, this).GetRequestNoProgress("司机个人和车辆的认证状态", url, null, new CertificationStatusCallback(this));
    }

    /**
     * 未读消息获取
     */
    private void getMessageCount() {
        String url = ApiUrls.hasNewMsgUrl + ParamsBuilder.getInstance().BaseParameter() + SharedPrefsHelper.get(this, "access_token", "");
        new BasicRequest(this, this).GetRequestNoProgress("是否有最新未读消息", url, null, new UnreadCountCallback(this));
    }

    /**
     * Only the "Exit_APP" string has an effect here. It sends the same exit broadcast as a second
     * back press.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void EventBusGetMessage(String msg) {
        //退出应用
        if ("Exit_APP".equals(msg)) {
            // 用户退出
            Intent intent = new Intent();
            intent.setAction("com.fennetor.driver.system_exit");
            context.sendBroadcast(intent);
        }
    }

    /**
     * This runs on a background thread, so no UI work happens here. The handler carries message 1
     * to its own thread.
     */
    @Subscribe(threadMode = ThreadMode.Async)
    public void EventBusMessage(MessageGetInfo message) {
        exitHandler.sendEmptyMessage(1);
    }

    /**
     * The handler is created when the activity is built, which ties it to the activity's thread.
     * Messages sent from Async subscribers are handled there.
     */
    Handler exitHandler = new MainHandler(this);

    /**
     * The first press sets the static exitPending, shows a hint and sends message 0 to exitHandler
     * after 2000 ms. A press while exitPending is still true broadcasts the exit action instead.
     */
    private void exitApp() {
        if (!exitPending) {
            exitPending = true;
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.home_exit), Toast.LENGTH_SHORT).show();
            // 2秒后通过handler发送消息0
            exitHandler.sendEmptyMessageDelayed(0, 2000);
        } else {
            Intent intent = new Intent();
            intent.setAction("com.fennetor.driver.system_exit");
            context.sendBroadcast(intent);
        }
    }

    /**
     * app config标记不为0时打开ShareActivity，只跳转一次
     *
     * @param showFlag
     */
    private void handleAppConfigUpdate(int showFlag) {
        // AppConfig_have_showed is set after launching, so the next initData does not open the
        // page again. "" + turns the stored URL into a String.
        if (showFlag != 0 && !(Boolean) SharedPrefsHelper.get(this, "AppConfig_have_showed", false)) {
            Intent intent = new Intent(this, ShareActivity.class);
            intent.putExtra("url", "" + SharedPrefsHelper.get(this, "AppConfig_url", ""));
            intent.putExtra("type", 1);
            this.startActivity(intent);
            SharedPrefsHelper.put(this, "AppConfig_have_showed", true);
        }
    }

    // 版本更新
    private void checkVersionUpdate() {
        String url = ApiUrls.checkUpdateUrl + ParamsBuilder.getInstance().CommonParameter();
        Map<String, String> map = new Hashtable<>();
        map.put("appversion", AppInfoHelper.getVersionName(this));
        new BasicRequest(this, this).GetRequestNoProgress("获取检测版本更新", url, map, new VersionCheckCallback(this));
    }

    /**
     * 新手引导界面
     */
    private void showGuide() {
        // This write comes first, before the views, so a crash or exit during the guide does not
        // show it again.
        SharedPrefsHelper.put(this, "isFirst", "1");
        ImageView img0 = new ImageView(this);
        img0.setImageResource(R.mipmap.driver_guide3);
        img0.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        ImageView img1 = new ImageView(this);
        img1.setImageResource(R.mipmap.driver_guide1);
        img1.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        ImageView img2 = new ImageView(this);
        img2.setImageResource(R.mipmap.driver_guide2);
        img2.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        ImageView img3 = new ImageView(this);
        img3.setImageResource(R.mipmap.tips_guide);
        img3.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Four guide steps are built here, but only userGuide is shown directly. The later steps
        // are reached through the click listeners.
        userGuide = GuideView.Builder.newInstance(this)
                .setTargetView(userInfoIcon)//引导点
                .setCustomGuideView(img0)//引导图
                .setDirction(GuideView.Direction.BOTTOM)
                .setShape(GuideView.GuideShape.CIRCULAR)//圆形
                .setRadius(50)
                .setBgColor(getResources().getColor(R.color.shadow))
                .setOnclickListener(new GuideFirstStepListener(this))
                .build();
        orderGuide = GuideView.Builder.newInstance(this)
                .setTargetView(orderRadio)
                .setCustomGuideView(img1)
                .setDirction(GuideView.Direction.BOTTOM)
                .setShape(GuideView.GuideShape.ELLIPSE)//椭圆
                .setBgColor(getResources().getColor(R.color.shadow))
                .setOnclickListener(new GuideSecondStepListener(this))
                .build();
        meGuide = GuideView.Builder.newInstance(this)
                .setTargetView(meIcon)
                .setCustomGuideView(img2)
                .setDirction(GuideView.Direction.BOTTOM)
                .setShape(GuideView.GuideShape.CIRCULAR)
                .setRadius(50)
                .setBgColor(getResources().getColor(R.color.shadow))
                .setOnclickListener(new GuideThirdStepListener(this))
                .build();
        ordersGuide = GuideView.Builder.newInstance(this)
                .setTargetView(ordersButton2)
                .setCustomGuideView(img3)
                .setDirction(GuideView.Direction.TOP)
                .setShape(GuideView.GuideShape.CIRCULAR)//圆形
                .setBgColor(getResources().getColor(R.color.shadow))
                .setOnclickListener(new GuideFinishListener(this))
                .build();
        userGuide.show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_user:
                //判断是否登录
                if (DriverUtils.whether_logged_in(this, this)) {
                    startActivity(new Intent(this, PersonalCenterActivity.class));
                }
                break;
            case R.id.iv_message:
                // The unread hint is hidden only after the login check passes and the message
                // screen is opened.
                if (DriverUtils.whether_logged_in(this, this)) {
                    startActivity(new Intent(this, MessageActivity.class));
                    messageHint.setVisibility(View.GONE);
                }
                break;

        }
    }
}
