/*
 * Shows a splash image that fades in while the app fetches its switch configuration from the
 * server, then sends the user on to the next screen. initData registers the activity with
 * AppManager's stack and sends a GET request, whose result goes to a SplashConfigCallback holding
 * this activity. handleConfigResponse saves a successful config and schedules SplashFinishRunnable
 * one second later. jumpToNext closes the splash and chooses the guide pages, an announcement page
 * or the main screen from shared-preference flags; both methods are package-visible.
 */
package com.fennetor.driver.activity;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.fennetor.driver.R;
import com.fennetor.driver.api.ApiUrls;
import com.fennetor.driver.base.BaseActivity;
import com.fennetor.driver.base.ParamsBuilder;
import com.fennetor.driver.utils.AppManager;
import com.fennetor.driver.utils.DriverUtils;
import com.fennetor.utils.LogUtil;
import com.fennetor.utils.SharedPrefsHelper;
import com.alibaba.fastjson.JSONObject;
import com.zhy.http.okhttp.OkHttpUtils;

public class SplashActivity extends BaseActivity {
    private ImageView splashImage;
    private Animation fadeAnimation;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initViews() {
        splashImage = (ImageView) findViewById(R.id.iv_splash);
    }

    @Override
    protected void initData() {
        AppManager.getStackManager().addActivity(this);
        initTitleBar();
    }

    @Override
    protected void initListeners() {
    }

    @Override
    public void onClick(View view) {

    }

    private void initTitleBar() {
        // The common parameters are appended straight onto the config URL, and the full URL is
        // logged at error level before sending.
        String url = ApiUrls.appConfigUrl + ParamsBuilder.getInstance().CommonParameter();
        LogUtil.e("BasicRequest","APP开关配置请求URL："+url);
        OkHttpUtils.get()
                .url(url)
                .params(null)
                .build()
                .execute(new SplashConfigCallback(this));
    }

    /**
     * Expects a JSON body with an integer status; 200 counts as success, while any other code is
     * passed with the parsed object to DriverUtils.ErrorCodeDeal and no navigation is scheduled.
     */
    final void handleConfigResponse(String response){
        JSONObject dataJson = JSONObject.parseObject(response);
        int resultCode = dataJson.getInteger("status");
        if (resultCode == 200) {
            //保存数据到本地
            DriverUtils.SaveConfigData(this, response);
            // A no-argument Handler is bound to the calling thread's looper, so the runnable fires
            // on that thread after 1000 ms.
            new Handler().postDelayed(new SplashFinishRunnable(this), 1000);
        } else {
            DriverUtils.ErrorCodeDeal(this,dataJson);
        }
    }

    final void jumpToNext(){
        // finish only marks the activity to close; the code below still runs and starts the next
        // screen.
        finish();
        // On first launch show the guide pages, or the announcement page if one is pending
        if (((Integer)SharedPrefsHelper.get(this, "FIRST_ENTER", -1)).intValue()==-1){
            // When both flags are still 0, FIRST_ENTER is never written and stays -1, so every
            // launch keeps taking this branch to the guide pages.
            if (((Integer)SharedPrefsHelper.get(this, "AppConfig_flag", 0)).intValue()==0&&(((Integer)SharedPrefsHelper.get(this, "announcement_flag", 0)).intValue()==0)){
                startActivity(new Intent(SplashActivity.this, StartActivity.class));
                return;
            } else {
                SharedPrefsHelper.put(this, "FIRST_ENTER",0);
                if (((Integer)SharedPrefsHelper.get(this, "announcement_flag", 0)).intValue()==1){
                    SharedPrefsHelper.put(this, "announcement_have_showed", true);
                    SharedPrefsHelper.put(this, "announcement_flag",0);
                    // For example, a stored announcement URL U becomes U?<common
                    // params>&urlDomain=<domain>/; the interval and an announcement marker go
                    // along as extras.
                    String url = SharedPrefsHelper.get(this, "announcement_url","")+ "?" +ParamsBuilder.getInstance().CommonParameter()+"&urlDomain="+ApiUrls.GET_URL()+"/";
                    int interval = ((Integer)SharedPrefsHelper.get(this, "announcement_interval", 0)).intValue();
                    Intent intent = new Intent(this, WebViewActivity.class);
                    intent.putExtra("attr", "announcement");
                    intent.putExtra("interval", interval);
                    intent.putExtra("url", url);
                    startActivity(intent);
                } else {
                    startActivity(new Intent(SplashActivity.this, MainActivity.class));
                }
            }
        }else {
            startActivity(new Intent(SplashActivity.this, MainActivity.class));
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // This runs on every focus change, gained or lost, and restarts a 2.5 second fade from
        // fully transparent; fill-after keeps the image opaque once the fade ends.
        fadeAnimation = new AlphaAnimation(0.0f, 1.0f);
        fadeAnimation.setDuration(2500);
        fadeAnimation.setFillAfter(true);
        splashImage.startAnimation(fadeAnimation);
    }
}
