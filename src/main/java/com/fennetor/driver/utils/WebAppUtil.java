/*
 * Exposes the signed-in user's stored profile fields, the common request parameters, the current
 * location, and entry points to the recharge, certification and vehicle screens, all through one
 * Context. Each getter reads SharedPrefsHelper under a fixed key and returns "" when nothing is
 * stored. The location values come from static fields on BaseApplication and are returned as they
 * stand. The start methods launch activities from mContext.
 */
package com.fennetor.driver.utils;

import android.content.Context;
import android.content.Intent;

import com.fennetor.driver.activity.CarrierCertificationActivity;
import com.fennetor.driver.activity.RechargeIntegrationActivity;
import com.fennetor.driver.activity.VehicleInformationActivity;
import com.fennetor.driver.base.BaseApplication;
import com.fennetor.driver.base.ParamsBuilder;
import com.fennetor.utils.SharedPrefsHelper;

public class WebAppUtil {
    /**
     * Shared by every getter and start method; the intents carry no extra flags, so screens open
     * in this context's task.
     */
    private Context mContext;

    public WebAppUtil(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * App充值入口
     */
    public void toRechargeActicity() {
        Intent intent = new Intent(mContext, RechargeIntegrationActivity.class);
        mContext.startActivity(intent);
    }

    /**
     * 用户ID
     */
    public String get_user_id() {
        // The value is cast to String, so whatever is stored under "id" must be a String or a
        // ClassCastException is thrown; the same holds for every getter below.
        return (String) SharedPrefsHelper.get(mContext, "id", "");
    }

    /**
     * Access_token
     */
    public String get_access_token() {
        return (String) SharedPrefsHelper.get(mContext, "access_token", "");
    }

    /**
     * 地址
     */
    public String get_address() {
        return (String) SharedPrefsHelper.get(mContext, "address", "");
    }

    /**
     * 地址县区代码
     */
    public String get_area() {
        return (String) SharedPrefsHelper.get(mContext, "area", "");
    }

    /**
     * 头像
     */
    public String get_avatar() {
        return (String) SharedPrefsHelper.get(mContext, "avatar", "");
    }

    /**
     * 电话号码
     */
    public String get_mobile() {
        return (String) SharedPrefsHelper.get(mContext, "mobile", "");
    }

    /**
     * 昵称
     */
    public String get_nick_name() {
        return (String) SharedPrefsHelper.get(mContext, "nick_name", "");
    }

    /**
     * 真实姓名
     */
    public String get_real_name() {
        return (String) SharedPrefsHelper.get(mContext, "real_name", "");
    }

    /**
     * 会员性别
     */
    public String get_sex() {
        return (String) SharedPrefsHelper.get(mContext, "sex", "");
    }

    /**
     * 云杯
     */
    public String get_yunbei_normal() {
        return (String) SharedPrefsHelper.get(mContext, "yunbei_normal", "");
    }

    /**
     * 专用云杯
     */
    public String get_yunbei_special() {
        return (String) SharedPrefsHelper.get(mContext, "yunbei_special", "");
    }

    /**
     * 公共参数
     */
    public String commonParams() {
        // Delegates to the ParamsBuilder singleton, which decides the format of the string.
        return ParamsBuilder.getInstance().CommonParameter();
    }

    /**
     * 产品id
     */
    public String get_product_id() {
        return (String) SharedPrefsHelper.get(mContext, "product_id", "");
    }

    /**
     * 经度
     */
    public Double get_longitude() {
        // Returns the boxed static value directly, so it is null whenever BaseApplication holds no
        // fix.
        return BaseApplication.longitude;
    }

    /**
     * 纬度
     */
    public Double get_latitude() {
        return BaseApplication.latitude;
    }

    /**
     * 当前城市
     */
    public String get_current_city() {
        // Returns BaseApplication.address unchanged.
        return BaseApplication.address;
    }

    /**
     * App车辆认证入口
     */
    public void toCarrierCertificationActivity() {
        Intent intent = new Intent(mContext, CarrierCertificationActivity.class);
        mContext.startActivity(intent);
    }

    /**
     * App车辆信息入口
     */
    public void toVehicleInformationActivity() {
        Intent intent = new Intent(mContext, VehicleInformationActivity.class);
        mContext.startActivity(intent);
    }

    /**
     * App认证状态查询
     */
    public String personalAuthenticationStatus() {
        // Each listed case assigns the value it matched, so the stored idcard_status is returned
        // as is, including values outside -2 to 1, and "" when unset. A null stored value makes
        // the switch throw NullPointerException.
        String status = (String) SharedPrefsHelper.get(mContext, "idcard_status", "");
        switch (status) {
            case "-2":
                status = "-2";
                break;
            case "-1":
                status = "-1";
                break;
            case "0":
                status = "0";
                break;
            case "1":
                status = "1";
                break;
        }
        return status;
    }

    /**
     * App车认证状态查询
     */
    public String carAuthenticationStatus() {
        // Same pass-through as personalAuthenticationStatus, reading truck_status instead.
        String status = (String) SharedPrefsHelper.get(mContext, "truck_status", "");
        switch (status) {
            case "-2":
                status = "-2";
                break;
            case "-1":
                status = "-1";
                break;
            case "0":
                status = "0";
                break;
            case "1":
                status = "1";
                break;
        }
        return status;
    }
}
