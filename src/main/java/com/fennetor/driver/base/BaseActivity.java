/*
 * Base for the app's screens. onCreate styles the status bar, inflates the subclass layout,
 * registers on the default EventBus and wires the title bar and two broadcast receivers. It then
 * calls initViews, initData and initListeners in that order, and onDestroy undoes the
 * registrations. A static map shared by all screens holds each screen's last pause time; onResume
 * uses it with stored config to open a share page after a long absence. Bus messages show a
 * new-task dialog or cache auth status, but only on the screen at the top of the task.
 */
package com.fennetor.driver.base;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennetor.driver.R;
import com.fennetor.driver.activity.ShareActivity;
import com.fennetor.driver.api.ApiUrls;
import com.fennetor.driver.bean.MessageGetInfo;
import com.fennetor.driver.receiver.service.LocationSaveService;
import com.fennetor.driver.utils.DriverUtils;
import com.fennetor.driver.utils.LocationLogger;
import com.fennetor.utils.LogUtil;
import com.fennetor.utils.SharedPrefsHelper;
import com.fennetor.utils.view.PromptDialog;
import com.alibaba.fastjson.JSONObject;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.Hashtable;
import java.util.List;

public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {
    private TextView titleView; // 中间的标题
    private TextView backTitleView; // 带返回的标题
    /**
     * Subclass hooks called from onCreate after setContentView and initTitleBar, so the layout's
     * views can be looked up and the title bar fields are already set.
     */
    protected abstract int getLayoutId();
    protected abstract void initViews();
    protected abstract void initData();
    protected abstract void initListeners();
    /**
     * Set to this activity in initTitleBar; the network receiver and the auth branch of
     * EventBusGetMessage use it.
     */
    public Context context;
    /**
     * Non-null while the new-task dialog is up; NewTaskDialog resets it to null on close, which
     * lets the next driverConfirm message open a new dialog.
     */
    PromptDialog newTaskDialog;
    /**
     * Found in initTitleBar and left null when the layout lacks tv_back_title, because the try
     * block stops at the first missing view.
     */
    public ImageView backImage;
    public Button ordersButton;
    private NetworkChangeReceiver networkReceiver;
    private FinishReceiver finishReceiver;
    /**
     * Static, so shared by every screen: maps class name to the wall-clock millis of its last
     * pause, written only while AppConfig_flag is 1 and emptied whenever any screen is destroyed.
     */
    private static Hashtable<String, Long> pageEnterTimes = new Hashtable<>();

    @Override
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // From Lollipop on, content is laid out under a status bar made fully transparent; KitKat
        // only supports the translucent flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            //取消设置透明状态栏,使 ContentView 内容不再覆盖状态栏
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            //需要设置这个 flag 才能调用 setStatusBarColor 来设置状态栏颜色
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //设置状态栏颜色
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            window.getDecorView().setSystemUiVisibility(option);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //透明状态栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // Must come before initTitleBar, which looks up the title bar views in this layout.
        setContentView(getLayoutId());
        MobclickAgent.setCatchUncaughtExceptions(true);
        // Lets EventBusGetMessage and eventBusLoginAgain receive posts until onDestroy
        // unregisters.
        EventBus.getDefault().register(this);
        initTitleBar();
        initViews();
        initData();
        initListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(this.getClass().getName());
        MobclickAgent.onResume(this);
        // Example: with flag 1 and AppConfig_time 2, a screen paused at T and resumed 3 h 10 min
        // later gives 11,400,000 / 1000 / 3600 = 3 whole hours, more than 2, so ShareActivity
        // opens with the stored URL and type 1. Integer division drops fractions, so 2 h 59 min
        // counts as 2.
        if (!pageEnterTimes.isEmpty()) {
            if (pageEnterTimes.containsKey(this.getClass().getName())) {
                // The stored values are cast to int, so they must have been saved as integers.
                int flag = (int) SharedPrefsHelper.get(BaseActivity.this, "AppConfig_flag", 0);
                if (flag == 1) {
                    int time = (int) SharedPrefsHelper.get(BaseActivity.this, "AppConfig_time", 0);
                    long enterTime = pageEnterTimes.get(this.getClass().getName());
                    long awakeTime = System.currentTimeMillis();
                    long exceedTime = (awakeTime - enterTime) / 1000 / 3600;
                    if (exceedTime > time) {
                        Intent intent = new Intent(BaseActivity.this, ShareActivity.class);
                        String url = (String) SharedPrefsHelper.get(BaseActivity.this, "AppConfig_url", "");
                        intent.putExtra("url", url);
                        intent.putExtra("type", 1);
                        startActivity(intent);
                    }
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getName());
        MobclickAgent.onPause(this);
        // Pause times are kept only under the same flag onResume checks.
        int flag = (int) SharedPrefsHelper.get(BaseActivity.this, "AppConfig_flag", 0);
        if (flag == 1) {
            pageEnterTimes.put(this.getClass().getName(), System.currentTimeMillis());
        }
    }

    /**
     * 设置标题
     */
    @Override
    public void setTitle(CharSequence title) {
        // Falls back to the window title when the layout has no tv_title.
        if (titleView != null) {
            titleView.setText(title);
        } else {
            super.setTitle(title);
        }
    }

    /**
     * backImage must have been found in initTitleBar before this is called.
     */
    public void setBack(){
        backImage.setVisibility(View.VISIBLE);
    }
    /**
     * Same fallback as setTitle, and the back title view is also made visible.
     */
    public void setBackTitle(CharSequence title) {
        if (backTitleView != null) {
            backTitleView.setText(title);
        } else {
            super.setTitle(title);
        }
        if (backTitleView != null) {
            backTitleView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs from onCreate before the subclass hooks, so context and the title views are ready for
     * them.
     */
    private void initTitleBar() {
        context = this;
        titleView = (TextView) findViewById(R.id.tv_title);
        // A missing tv_title only leaves titleView null, but a missing view in this block skips
        // the lookups after it.
        try {
            backTitleView = (TextView) findViewById(R.id.tv_back_title);
            backTitleView.setOnClickListener(new BackTitleClickListener(this));
            backImage = (ImageView)findViewById(R.id.iv_back);
            backImage.setOnClickListener(new BackIconClickListener(this));
            ordersButton = (Button) findViewById(R.id.iv_Orders);
        } catch (Exception e) { }

        // Each screen registers its own receiver, so every live screen reacts to a connectivity
        // change.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        networkReceiver = new NetworkChangeReceiver();
        registerReceiver(networkReceiver, intentFilter);

        IntentFilter filter = new IntentFilter();
        // Each live screen has its own FinishReceiver, so one broadcast of this action closes all
        // of them.
        filter.addAction("com.fennetor.driver.system_exit");
        finishReceiver = new FinishReceiver();
        registerReceiver(finishReceiver, filter);
    }

    /**
     * Inner class so it can reach the activity's context, ordersButton and services.
     */
    class NetworkChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                handleNetworkChange();
            }
        }

        /**
         * With no active network and a stored orderId, it starts LocationSaveService with that id
         * and hides the orders button. With a network it shows the button, stops the service, and
         * if an orderId is stored uploads the location log to the track URL. That URL is built by
         * appending the stored access token after BaseParameter's trailing access_token=.
         */
        private void handleNetworkChange() {

            ConnectivityManager connectivityManager = (ConnectivityManager) BaseActivity.this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
            if (netInfo == null) {
                // 未连接网络
                if (!TextUtils.isEmpty((String) SharedPrefsHelper.get(BaseActivity.this, "orderId", ""))) {
                    Intent locationServiceIntent = new Intent(BaseActivity.this.context, LocationSaveService.class);
                    locationServiceIntent.putExtra("order_id", (String) SharedPrefsHelper.get(BaseActivity.this, "orderId", ""));
                    startService(locationServiceIntent);
                }
                if (BaseActivity.this.ordersButton != null) {
                    BaseActivity.this.ordersButton.setVisibility(View.GONE);
                }
            } else {
                if (BaseActivity.this.ordersButton != null) {
                    BaseActivity.this.ordersButton.setVisibility(View.VISIBLE);
                }
                // Stopping the service is attempted on every connect, whether or not it was
                // started; an IllegalArgumentException is only printed.
                try{
                    Intent locationServiceIntent = new Intent(BaseActivity.this, LocationSaveService.class);
                    BaseActivity.this.stopService(locationServiceIntent);
                } catch (IllegalArgumentException e){
                    e.printStackTrace();
                }
                if (!TextUtils.isEmpty((String) SharedPrefsHelper.get(BaseActivity.this, "orderId", ""))) {
                    String url = ApiUrls.uploadTrackUrl + ParamsBuilder.getInstance().BaseParameter() + SharedPrefsHelper.get(BaseActivity.this, "access_token", "");
                    LocationLogger.Upload(BaseActivity.this, url);
                }

            }
        }
    }

    class FinishReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Both receivers were registered in initTitleBar, so they are released here before the
        // activity is torn down.
        unregisterReceiver(networkReceiver);
        unregisterReceiver(finishReceiver);
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (null != newTaskDialog) {
            newTaskDialog.cancel();
        }
        // Clears every screen's pause time, not just this screen's.
        pageEnterTimes.clear();
    }

    @Override
    public void startActivity(Intent intent) {
        // Every start from a screen slides in from the right, including starts from the dialog and
        // receivers.
        super.startActivity(intent);
        overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
    }

    @Override
    public void finish() {
        super.finish();
        // The reverse slide plays on every finish, including the back listeners and
        // FinishReceiver.
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void EventBusGetMessage(MessageGetInfo messageGetInfo){
        LogUtil.e("当前Activity的名称为:"+this.getClass().getName());
        // Every registered screen receives each message, but only the one on top acts, so at most
        // one dialog appears.
        if(isActivityOnTop(this,this.getClass().getName())){
            if("order".equals(messageGetInfo.getType())){
                if("driverConfirm".equals(messageGetInfo.getDetailTag())){
                    // The dialog appears only when a non-empty mobile value is stored and no
                    // dialog is already showing.
                    String access_token = (String)SharedPrefsHelper.get(this, "mobile", "");
                    if(!TextUtils.isEmpty(access_token)){
                        if(newTaskDialog == null) {
                            newTaskDialog = new NewTaskDialog(this, this, "您有新的任务", "查看详情", 1);
                            newTaskDialog.show();
                            newTaskDialog.setCanceledOnTouchOutside(false);
                        } else {
                            LogUtil.e("新任务弹窗已显示......");
                        }
                    }
                } else {
                    LogUtil.e("未登录状态，不显示推送消息的弹窗");
                }
            } else if("auth".equals(messageGetInfo.getType())){
                // Auth messages cache their data under truck_status or idcard_status; other tags
                // are ignored.
                if("truck".equals(messageGetInfo.getDetailTag())){
                    SharedPrefsHelper.put(context,"truck_status",messageGetInfo.getData());
                }else if("idcard".equals(messageGetInfo.getDetailTag())){
                    SharedPrefsHelper.put(context,"idcard_status",messageGetInfo.getData());
                }
            }

        }
    }

    /**
     * Compares the class name with the top activity of the most recent task from
     * getRunningTasks(1); it returns false for a null context, an empty name or no task info.
     */
    private boolean isActivityOnTop(Context context,String className){
        boolean isActivityOnTop = false;
        if(context != null && !TextUtils.isEmpty(className)) {
            ActivityManager manager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> runningTaskInfos = manager.getRunningTasks(1);
            if(runningTaskInfos != null && runningTaskInfos.size() > 0){
                if(className.equals(runningTaskInfos.get(0).topActivity.getClassName())){
                    isActivityOnTop = true;
                }
            }
        }

        return isActivityOnTop;
    }
    /**
     * Receives every String posted on the default bus. Only "login_again" is handled, as a 9003
     * reply: ErrorCodeDeal posts "Exit_APP" and opens the login page with its message, once for
     * all the live screens.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void eventBusLoginAgain(String description) {
        if ("login_again".equals(description)) {
            JSONObject error = new JSONObject();
            error.put("code", 9003);
            DriverUtils.ErrorCodeDeal(this, error);
        }
    }


}
