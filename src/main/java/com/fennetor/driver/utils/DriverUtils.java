/*
 * Static helpers for the driver app: masking phone and card numbers, starting location updates,
 * reading the signed-in user and token expiry from SharedPrefsHelper, reacting to server error
 * codes, and building the prompt dialogs from the same package. Login state comes from the stored
 * mobile and token_expires values, and the code marks a user as signed out by removing mobile.
 * Network calls go through BasicRequest, with callback classes such as AdDataCallback and
 * ImageUploadCallback that report back through the caller's Handler. The static exitPending flag
 * and ExitHandler together let only one forced-logout flow start in each ten-second window.
 */
package com.fennetor.driver.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.fennetor.driver.R;
import com.fennetor.driver.activity.CarrierCertificationActivity;
import com.fennetor.driver.api.ApiUrls;
import com.fennetor.driver.base.ParamsBuilder;
import com.fennetor.driver.bean.AdInfo;
import com.fennetor.driver.dialog.TaskTipDialog;
import com.fennetor.utils.BasicRequest;
import com.fennetor.utils.DateUtils;
import com.fennetor.utils.ImageUtils;
import com.fennetor.utils.SharedPrefsHelper;
import com.fennetor.utils.ToastUtil;
import com.fennetor.utils.common.activity.LoginActivity;
import com.fennetor.utils.common.entity.AppConfig;
import com.fennetor.utils.view.PromptDialog;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class DriverUtils {

    /**
     * Stars out indices 3 to 6, four characters, and keeps the rest, so 12345678901 becomes
     * 123****8901. Null, empty or input of six characters or fewer returns an empty string, not
     * the input.
     */
    public static String HiddenMiddleNumberForPhone(String phone) {
        String str = "";
        if (!TextUtils.isEmpty(phone) && phone.length() > 6) {
            StringBuilder numberA = new StringBuilder();
            for (int i = 0; i < phone.length(); i++) {
                char temp = phone.charAt(i);
                if (i >= 3 && i <= 6) {
                    numberA.append('*');
                } else {
                    numberA.append(temp);
                }
            }

            str = numberA.toString();
        }
        return str;
    }

    /**
     * Stars index i while i <= length - 5, so only the last four characters stay. For
     * 1234567890123456 that gives twelve stars followed by 3456. Null, empty or input of fifteen
     * characters or fewer returns an empty string.
     */
    public static String ShowNumberForBankCard(String number) {
        String str = "";
        if (!TextUtils.isEmpty(number) && number.length() > 15) {
            StringBuilder numberA = new StringBuilder();
            for (int i = 0; i < number.length(); i++) {
                char temp = number.charAt(i);
                if (i <= number.length() - 5) {
                    numberA.append('*');
                } else {
                    numberA.append(temp);
                }
            }
            str = numberA.toString();
        }
        return str;
    }

    /**
     * Configures the client and starts it in one step. The scan span of 5 * 60 * 1000 ms asks for
     * a fix every five minutes, in bd09ll coordinates.
     */
    public static void initLocation(LocationClient mlocationClient) {
        //声明LocationClientOption对象
        LocationClientOption option = new LocationClientOption();
        //设置定位模式 高精度模式
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        //设置返回经纬度坐标类型
        option.setCoorType("bd09ll");
        //设置发起定位请求的间隔，单位ms
        option.setScanSpan(5 * 60 * 1000);
        //需要地址信息
        option.setIsNeedAddress(true);
        //使用gps
        option.setOpenGps(true);
        //gps有效时输出GPS结果
        option.setLocationNotify(true);
        //stop的时候不杀死定位进程
        option.setIgnoreKillProcess(true);
        option.setOpenAutoNotifyMode();
        mlocationClient.setLocOption(option);
        mlocationClient.start();
    }

    /**
     * Picks the display name in order of preference: real_name, then nick_name, then mobile. If
     * the first two are empty, the stored mobile is returned as it is, even when it is empty too.
     */
    public static String GetUserName(Context context) {
        String real_name = (String) SharedPrefsHelper.get(context, "real_name", "");
        String nick_name = (String) SharedPrefsHelper.get(context, "nick_name", "");
        String mobile = (String) SharedPrefsHelper.get(context, "mobile", "");
        String name;
        if (TextUtils.isEmpty(real_name)) {
            if (!TextUtils.isEmpty(nick_name)) {
                name = nick_name;
            } else {
                name = mobile;
            }
        } else {
            name = real_name;
        }
        return name;
    }

    /**
     * Valid while now / 1000 <= expires, so an expires of 1700000000 passes for a timestamp of
     * 1700000000999 and fails one millisecond later. A missing key defaults to "0", so the check
     * fails when no expiry is stored. A non-numeric value makes Long.parseLong throw
     * NumberFormatException.
     */
    public static boolean JudgeExpired(Context context) {
        boolean success = false;
        String token_expires = (String) SharedPrefsHelper.get(context, "token_expires", "0");
        long expires = Long.parseLong(token_expires);
        long now = DateUtils.timeStamp();
        if ((now / 1000L) <= expires) {
            success = true;
        }
        return success;
    }

    /**
     * True while a forced logout is under way, so repeated 9003 or 9004 responses don't open
     * several login screens. ExitHandler sets it back to false when message 10008 arrives.
     */
    static boolean exitPending = false;

    /**
     * Shows the server message as a short toast for every code except 9003 and 9004. Those two run
     * the logout flow below instead, and never show a toast even while exitPending is set.
     */
    public static void ErrorCodeDeal(Context context, com.alibaba.fastjson.JSONObject JsonData) {
        String Message = JsonData.getString("message");
        int code = JsonData.getInteger("code");
        if (code != 9003 && code != 9004) {
            ToastUtil.showMsgShort(context, Message);
        }
        switch (code) {
            case 9003:
            case 9004:
                if (!exitPending) {
                    exitPending = true;
                    // Queues the reset for 10 000 ms (2000 * 5). Until it fires, further 9003 or
                    // 9004 codes skip this whole block.
                    delayHandler.sendEmptyMessageDelayed(10008, 2000 * 5);
                    //只清空用户电话号码
                    SharedPrefsHelper.remove(context, "mobile");
                    // Subscribers to the Exit_APP string on the default EventBus are notified
                    // before the login screen is started.
                    EventBus.getDefault().post("Exit_APP");
                    Intent intent = new Intent(context, LoginActivity.class);
                    intent.putExtra("param", "error_code");
                    intent.putExtra("message", context.getResources().getString(R.string.exception_login_reminder));
                    context.startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Created when DriverUtils is first loaded, so the no-argument Handler binds to the looper of
     * the thread that loads the class. ErrorCodeDeal uses it to clear exitPending later.
     */
    static Handler delayHandler = new ExitHandler();

    /**
     * Always attaches a Bundle, an empty one when null is passed. When shouldFinish is true,
     * mActivity is finished right after the start call.
     */
    public static void startActivity(Activity mActivity, Class<?> cls,
                                     Bundle bundle, boolean shouldFinish) {
        Intent intent = new Intent();
        intent.setClass(mActivity, cls);
        if (bundle == null) {
            bundle = new Bundle();
        }
        intent.putExtras(bundle);
        mActivity.startActivity(intent);
        if (shouldFinish) {
            mActivity.finish();
        }
    }

    /**
     * True only for MEDIA_MOUNTED. A read-only mount reports a different state, so it returns
     * false.
     */
    public static boolean hasSdcard() {
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }

    /**
     * Returns null whenever hasSdcard() is false, so callers must check for null before building
     * paths from it.
     */
    public static String getSDCardPath() {
        String path = null;
        if (hasSdcard()) {
            path = Environment.getExternalStorageDirectory().getPath();
        }
        return path;
    }

    /**
     * Sends a GET with no progress indicator and position as its only parameter. AdDataCallback
     * then shows a dialog or posts 7001 or 7002 to handler, depending on Position.
     */
    public static void GetAdvertisementData(String Url, Context context, Handler handler, String Position) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("position", Position);
        new BasicRequest(context, null).GetRequestNoProgress("获取广告页", Url, param, new AdDataCallback(Position, context, handler));
    }

    /**
     * Shows the popup first, then makes it cancelable with the back key but not by a touch
     * outside. The same context serves as both the dialog context and the context that starts
     * activities on click.
     */
    static void showAdDialog(Context context, AdInfo adInfo) {
        AdPopupDialog dialog = new AdPopupDialog(context, adInfo.getImg_src(), adInfo.getHref(), adInfo, context);
        dialog.show();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Each of the length characters is drawn with java.util.Random from 26 lowercase letters and
     * 10 digits. A length of zero or less gives an empty string, since the loop doesn't run.
     */
    public static String getRandomString(int length) { //length表示生成字符串的长度
        String base = "abcdefghijklmnopqrstuvwxyz0123456789";
        Random random = new Random();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < length; i++) {
            int number = random.nextInt(base.length());
            sb.append(base.charAt(number));
        }
        return sb.toString();
    }

    /**
     * Returns true only when mobile is stored and JudgeExpired passes. Otherwise it opens
     * LoginActivity, and when the token has expired it first removes mobile so later checks also
     * see the user as signed out.
     */
    public static boolean whether_logged_in(Context context, Activity activity) {
        boolean bl = false;
        String mobile = (String) SharedPrefsHelper.get(context, "mobile", "");
        if (!TextUtils.isEmpty(mobile)) {
            //判断登录时间戳是否过期
            if (DriverUtils.JudgeExpired(context)) {
                bl = true;
            } else {
                SharedPrefsHelper.remove(context, "mobile");//清空用户电话号码
                context.startActivity(new Intent(activity, LoginActivity.class));
            }
        } else {
            context.startActivity(new Intent(activity, LoginActivity.class));
        }
        return bl;
    }

    /**
     * Same test as whether_logged_in but with no side effects: nothing is removed and no screen is
     * started.
     */
    public static boolean whether_Logined(Context context) {
        boolean bl = false;
        String mobile = (String) SharedPrefsHelper.get(context, "mobile", "");
        if (!TextUtils.isEmpty(mobile)) {
            //判断登录时间戳是否过期
            if (DriverUtils.JudgeExpired(context)) {
                bl = true;
            }
        }
        return bl;
    }

    /**
     * When all_status is "1", the user is told the data is under review. Any other value,
     * including the default "-3" when the key is absent, shows a prompt that leads to
     * CarrierCertificationActivity.
     */
    public static void JudgeAndOperateAccordingly(Context context) {
        String all_status = (String) SharedPrefsHelper.get(context, "all_status", "-3");
        String idcard_status = (String) SharedPrefsHelper.get(context, "idcard_status", "-3");
        String truck_status = (String) SharedPrefsHelper.get(context, "truck_status", "-3");
        if ("1".equals(all_status)) {
            DialogPrompt(context, "资料正在审核中,请您耐心等待！");
        } else {
            //跳转到认证界面
            jumpActivity(context, "您尚未完善资料认证，去认证？", CarrierCertificationActivity.class);
        }
        Intent intent = null;
        if (intent != null) {
            context.startActivity(intent);
        }
    }

    /**
     * One-button MessageDialog. The trailing 1 is passed to the dialog unchanged.
     */
    public static void DialogPrompt(Context context, String string) {
        MessageDialog dialog = new MessageDialog(context, string, "确定", 1);
        dialog.show();
    }

    /**
     * The confirm button starts mClass. The dialog can't be closed by touching outside it.
     */
    public static void jumpActivity(Context context, String message, Class mClass) {
        PromptDialog dialog = new JumpDialog(context, message, "确定", 2, context, mClass);
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Parses the config with Gson into AppConfig and copies each section into SharedPrefsHelper
     * keys. Every nested getter is dereferenced directly, so every section read below must be
     * present in the JSON.
     */
    public static void SaveConfigData(Context context, String JsonData) {
        AppConfig appConfig = new Gson().fromJson(JsonData, AppConfig.class);
        AppConfig.DataBean data = appConfig.getData();
        // The ad settings are saved by their own bean before any other key is written.
        data.getDriverAds().SaveDriverAdsBean(context);
        // The start-up page switch always follows the config; its page data is stored only until
        // AppConfig_have_showed becomes true. After that the saved values are kept.
        SharedPrefsHelper.put(context, "AppConfig_flag", data.getStart_up().getFlag());
        Boolean AppConfig_have_showed = (Boolean) SharedPrefsHelper.get(context, "AppConfig_have_showed", false);
        if (!AppConfig_have_showed) {
            //保存启动页信息
            SharedPrefsHelper.put(context, "AppConfig_url", data.getStart_up().getUrl());
            SharedPrefsHelper.put(context, "AppConfig_time", data.getStart_up().getInterval());
        }
        //保存签到
        SharedPrefsHelper.put(context, "Sign_flag", data.getSigin_in().getFlag());
        SharedPrefsHelper.put(context, "Sign_url", data.getSigin_in().getUrl());
        //保存皮肤
        SharedPrefsHelper.put(context, "Skin_flag", data.getSkin().getFlag());
        // Announcement flag, url and interval follow the same rule as the start-up page. They are
        // written only while announcement_have_showed is false, and after that the stored values
        // stay.
        Boolean bl = (Boolean) SharedPrefsHelper.get(context, "announcement_have_showed", false);
        if (!bl) {
            //保存公告数据
            SharedPrefsHelper.put(context, "announcement_flag", data.getAnnouncement().getFlag());
            SharedPrefsHelper.put(context, "announcement_url", data.getAnnouncement().getUrl());
            SharedPrefsHelper.put(context, "announcement_interval", data.getAnnouncement().getInterval());
        }
        //是否需要验证码
        SharedPrefsHelper.put(context, "sign_captcha_flag", data.getSign_captcha().getFlag());
        //是否需要车辆图片
        SharedPrefsHelper.put(context, "truck_img_flag", data.getTruck_img().getFlag());
        //ETC卡、油卡
        SharedPrefsHelper.put(context, "etc_card_flag", data.getEtc_card().getFlag());
        SharedPrefsHelper.put(context, "oil_card_flag", data.getOil_card().getFlag());
        //余额提现
        SharedPrefsHelper.put(context, "alipay_cash_amount", data.getCash().getAlipay().getAmount());
        SharedPrefsHelper.put(context, "alipay_cash_url", data.getCash().getAlipay().getUrl());
        SharedPrefsHelper.put(context, "alipay_cash_flag", data.getCash().getAlipay().getFlag());

        SharedPrefsHelper.put(context, "unionpay_cash_amount", data.getCash().getUnionpay().getAmount());
        SharedPrefsHelper.put(context, "unionpay_cash_url", data.getCash().getUnionpay().getUrl());
        SharedPrefsHelper.put(context, "unionpay_cash_flag", data.getCash().getUnionpay().getFlag());
        //钱包充值
        SharedPrefsHelper.put(context, "weixin_pay_amount", data.getPay().getWeixin().getAmount());
        SharedPrefsHelper.put(context, "weixin_pay_url", data.getPay().getWeixin().getUrl());
        SharedPrefsHelper.put(context, "weixin_pay_flag", data.getPay().getWeixin().getFlag());

        SharedPrefsHelper.put(context, "alipay_pay_amount", data.getPay().getAlipay().getAmount());
        SharedPrefsHelper.put(context, "alipay_pay_url", data.getPay().getAlipay().getUrl());
        SharedPrefsHelper.put(context, "alipay_pay_flag", data.getPay().getAlipay().getFlag());

        SharedPrefsHelper.put(context, "unionpay_pay_amount", data.getPay().getUnionpay().getAmount());
        SharedPrefsHelper.put(context, "unionpay_pay_url", data.getPay().getUnionpay().getUrl());
        SharedPrefsHelper.put(context, "unionpay_pay_flag", data.getPay().getUnionpay().getFlag());

        SharedPrefsHelper.put(context, "entrucking_img_flag", data.getEntrucking_img().getFlag());

        SharedPrefsHelper.put(context, "arrive_interval_time", data.getArrive_interval_time());

        SharedPrefsHelper.put(context, "recommend_flag", data.getRecommend_flag());

        // driverGroup is read again from the raw JSON with fastjson, not through AppConfig, and
        // its whole subtree is stored as one serialized JSON string.
        SharedPrefsHelper.put(context, "personal_center_driver_config", JSONObject.toJSONString(JSON.parseObject(JsonData).getJSONObject("data").getJSONObject("driverGroup")));

        SharedPrefsHelper.put(context, "credit_driver_url", data.getCredit_detail().getDriver().getUrl());
        SharedPrefsHelper.put(context, "credit_driver_flag", data.getCredit_detail().getDriver().getFlag());
    }

    /**
     * Looks only at the active network. Returns false when there is none, otherwise
     * NetworkInfo.isAvailable(). Needs the ACCESS_NETWORK_STATE permission.
     */
    public static boolean isNetWorkActive(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netWorkInfo = cm.getActiveNetworkInfo();
        if (netWorkInfo != null) {
            return netWorkInfo.isAvailable();
        }
        return false;
    }

    /**
     * GET with a progress view tied to view and mActivity and no query parameters. OrderId and
     * status only go to CardApplyCheckCallback, which handles the reply.
     */
    public static void GetCardETCData(Activity mActivity, View view, Context context, String url, final String OrderId, final int status) {
        new BasicRequest(context, mActivity).GetRequest(view, "是否申请过油卡/ETC", url, null, new CardApplyCheckCallback(context, OrderId, status));
    }

    /**
     * The file at path is Base64-encoded behind a JPEG data-URI header and posted as the data
     * field. The access_token value is appended directly after the base parameters, with no
     * separator added here. The outcome reaches handler as message what, with error in arg1 on
     * failure.
     */
    public static void uploadImg(Context context, String type, String path, Handler handler, int what, int error) {
        String uploadImgUrl = ApiUrls.uploadImgUrl + ParamsBuilder.getInstance().BaseParameter() + SharedPrefsHelper.get(context, "access_token", "");
        String jpg = "data:image/jpeg;base64," + ImageUtils.imgToBase64(path);
        Map<String, String> map = new HashMap<String, String>();
        map.put("data", jpg);
        new BasicRequest(context, null).PostRequest("图片" + type, uploadImgUrl, map, new ImageUploadCallback(what, error, handler));
    }

    /**
     * The dialog is always built but shown only when bl is true. When bl is false, the method
     * returns with no visible effect.
     */
    public static void CallCustomerService(Context mContext, boolean bl) {
        PromptDialog dialog = new CallServiceDialog(mContext, "是否拨打客服电话\n400-000-0000", "拨打", 2, mContext);
        dialog.setCanceledOnTouchOutside(true);
        if (bl) {
            dialog.show();
        }
    }

    /**
     * Both ways of declining send message 8197 to mHandler. CancelListener covers a cancel such as
     * an outside touch, and GrabSuccessDialog covers its close and cancel buttons. The dialog is
     * shown only when bl is true.
     */
    public static void ViewNewTask(Activity mActivity, Context context, boolean bl, final String orderId, final Handler mHandler) {
        TaskTipDialog dialog = new GrabSuccessDialog(context, "恭喜您抢单成功!", mActivity, orderId, mHandler);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnCancelListener(new CancelListener(mHandler));
        if (bl) {
            dialog.show();
        }
    }
}
