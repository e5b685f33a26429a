/*
 * Application entry point that sets up process-wide services once in onCreate: behavior logging,
 * foreground tracking, the image loader, the push client, the shared HTTP client, the WeChat API
 * and analytics. It fills the public static fields that ParamsBuilder reads into request
 * parameters. Last, it stores the version, common parameters, URLs and push client id in shared
 * preferences. deviceId and clientId must be set before initAppParams, which snapshots them.
 */
package com.fennetor.driver.base;

import android.app.Application;
import android.graphics.Bitmap;
import android.telephony.TelephonyManager;

import com.fennetor.driver.api.ApiUrls;
import com.fennetor.driver.api.AppConstants;
import com.fennetor.driver.utils.AppInfoHelper;
import com.fennetor.utils.LogUtil;
import com.fennetor.utils.SharedPrefsHelper;
import com.fennetor.utils.lifecycle.AppForegroundCallbacks;
import com.igexin.sdk.PushManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class BaseApplication extends Application {
    //singleton instance object
    private static BaseApplication instance;

    /**
     * Process-wide values read when request parameters are built. Here userId, deviceId and
     * clientId are filled in onCreate, and version stays fixed at this value.
     */
    public static String userId = "";
    public static String version = "3.0.0";
    public static String deviceId = "";
    public static String clientId = "";
    public static String userToken = "";
    public static String startCityId = "0";
    /**
     * The coordinates start at 0.0 and the city fields start empty.
     */
    public static Double latitude = 0.0;
    public static Double longitude = 0.0;
    public static String address = "";
    public static String city = "";//定位到的城市
    public static String cityName = "";//去掉末字的城市名
    public static int umengScenario = 1;


    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first so code reached from the rest of onCreate can already use getInstance, as
        // BaseFragment does for inflation.
        instance = this;

        BehaviorLogger.behaviorLog(this,"func_initapp");

        // app-foreground-status listener 监听应用是否前台前景-自己添加监听（整个应用生命周期中仅添加一次）
        registerActivityLifecycleCallbacks(new AppForegroundCallbacks(new AppForegroundListener(this)));

        //ImageLoader 初始化图片工具
        initImageLoader();
        //个推初始化-单例模式
        PushManager.getInstance().initialize(getApplicationContext());
        LogUtil.e("初始化个推的clientId=" + PushManager.getInstance().getClientid(this));

        // okhttp 配置
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15,TimeUnit.SECONDS)
                .readTimeout(30,TimeUnit.SECONDS)
                .build();
        // All OkHttpUtils requests share this client: 15 s to connect or write, 30 s to read.
        OkHttpUtils.initClient(okHttpClient);
        // An empty string when no id has been stored.
        userId = (String) SharedPrefsHelper.get(getApplicationContext(),"id","");
        TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        // deviceId and clientId must be set before initAppParams, because CommonParameter embeds
        // both. Without the phone-state permission deviceId stays "".
        try {
            deviceId = tm.getDeviceId();
        } catch (SecurityException e) {
            e.printStackTrace();
        }

        AppConstants.wxApi  = WXAPIFactory.createWXAPI(this,"YOUR_WECHAT_APP_ID",false);
        AppConstants.wxApi.registerApp("YOUR_WECHAT_APP_ID");

        // If the push SDK returns null here, StringBuffer appends the text null for c_id in the
        // parameter strings.
        clientId = PushManager.getInstance().getClientid(this);

        // umeng
        if (umengScenario == 1) {
            // Runs with umengScenario's initial value of 1.
            MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
            MobclickAgent.setCatchUncaughtExceptions(true);
        }

        initAppParams();

    }

    public static BaseApplication getInstance() {
        return instance;
    }


    private void initImageLoader() {
        // RGB_565 uses 2 bytes per pixel instead of 4, so a 1000x1000 bitmap takes about 2 MB
        // instead of 4 MB. IN_SAMPLE_INT downscales by whole-number factors while decoding.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .delayBeforeLoading(0)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                // 图片解码配置
                .considerExifParams(true)
                .cacheInMemory(true)
                .cacheOnDisc(true).build();
        // LIFO loads the most recently requested images first, and only one size per image URI is
        // kept in memory.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
                .denyCacheImageMultipleSizesInMemory()
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .defaultDisplayImageOptions(options)
                .build();
        // Initialize ImageLoader with configuration.
        ImageLoader.getInstance().init(config);
    }

    private void initAppParams(){
        SharedPrefsHelper.put(getBaseContext(),"VERSION", AppInfoHelper.getVersionName(getBaseContext()));
        // Stores a snapshot whose req_id and ts are fixed at start-up, unlike BaseParameter, which
        // is rebuilt on each call.
        SharedPrefsHelper.put(getBaseContext(),"COMMON_PARAMS",ParamsBuilder.getInstance().CommonParameter());
        SharedPrefsHelper.put(getBaseContext(),"URL", ApiUrls.GET_URL());
        SharedPrefsHelper.put(getBaseContext(),"PAGE_URL", ApiUrls.GET_PAGE_URL());
        SharedPrefsHelper.put(getBaseContext(),"CLIENT_TYPE", "driver");
        // CID is written only when the push SDK already has a client id, so an older stored value
        // stays otherwise.
        if (null != PushManager.getInstance().getClientid(getBaseContext())) {
            SharedPrefsHelper.put(getBaseContext(),"CID", PushManager.getInstance().getClientid(getBaseContext()));
        }
    }
}
