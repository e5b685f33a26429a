/*
 * Resolves the server base addresses and builds every endpoint URL from them. GET_URL and
 * GET_PAGE_URL first honour the "fennetor.server" system property, then pick a host based on
 * BaseApplication.umengScenario. The static fields below call them once, during class
 * initialisation, so later changes to the property or the scenario do not reach these strings.
 * Every endpoint ends with "?", so callers append the base parameters and access token directly.
 */
package com.fennetor.driver.api;

import com.fennetor.driver.base.BaseApplication;

public class ApiUrls {

    public static String GET_URL() {
        // A non-empty value for this property overrides every scenario and serves as both the API
        // and the page base.
        String url = System.getProperty("fennetor.server", "");//本机的替身服务器
        if (!url.isEmpty()) {
            return url;
        }
        // Scenarios 0 to 3 each map to one API host. Any other value leaves the URL as the empty
        // string from the property lookup, so every endpoint becomes a bare path starting with
        // "/".
        switch (BaseApplication.umengScenario) {
            case 0:
                url = "http://api.dev.logistics.example/v3_0";
                break;
            case 1:
                // Scenario 1 is the only branch in this method that uses HTTPS.
                url = "https://api.logistics.example/v3_0";
                break;
            case 2:
                url = "http://api2.logistics.example";
                break;
            case 3:
                url = "http://api.test.logistics.example";
                break;
        }

        return url;
    }

    public static String GET_PAGE_URL() {
        String url = System.getProperty("fennetor.server", "");
        if (!url.isEmpty()) {
            return url;
        }
        // Only scenarios 0 to 2 have a page host. Scenario 3, like any unknown value, returns an
        // empty string, so in that case page URLs are bare paths.
        switch (BaseApplication.umengScenario) {
            case 0:
                url = "http://m.dev.logistics.example";
                break;
            case 1:
                url = "https://m.logistics.example";
                break;
            case 2:
                url = "http://m2.logistics.example";
                break;

        }

        return url;
    }

    /**
     * Each field reads the base address once, at class initialisation, and keeps that value for
     * the life of the process.
     */
    public static String uploadImgUrl = GET_URL() + "/commons/img_upload?";//上传图片
    public static String freightUrl = GET_URL() + "/commons/freight?";//货物
    public static String freightCityUrl = GET_URL() + "/commons/freight_city?";//城市列表
    /**
     * Uses the same path as freightCityUrl, so both fields point at one endpoint.
     */
    public static String freightCityOptionsUrl = GET_URL() + "/commons/freight_city?";//筛选城市列表
    public static String carLengthUrl = GET_URL() + "/commons/car_length?";//车长
    public static String productYearUrl = GET_URL() + "/drivers/product_year?";//出厂年份
    public static String carTypeUrl = GET_URL() + "/commons/car_type?";//车型
    public static String walletUrl = GET_URL() + "/users/wallet?";//我的钱包
    public static String drawCashApplyUrl = GET_URL() + "/drivers/drawcash_apply?";//申请提现
    public static String shortProvinceUrl = GET_URL() + "/commons/short_province?";//省地址简名
    public static String authStatusUrl = GET_URL() + "/users/auth_status?";//注册资料认证状态
    public static String allTasksUrl = GET_URL() + "/drivers/all_tasks?";//获取任务列表
    public static String catchOrderUrl = GET_URL() + "/drivers/catch_order?";//获取待抢订单
    public static String incomesUrl = GET_URL() + "/drivers/incomes?";
    public static String acceptUrl = GET_URL() + "/drivers/accept?";//接受订单
    public static String entruckingUrl = GET_URL() + "/drivers/entrucking?";//装货
    public static String signedUrl = GET_URL() + "/drivers/signed?";// 签收
    public static String signoutUrl = GET_URL() + "/users/signout?";//退出登录
    public static String alipayDrawCashSaveUrl = GET_URL() + "/drivers/alipay_drawcash_save?";//保存提现账户
    public static String taskDetailUrl = GET_URL() + "/drivers/task_detail?";//任务详情
    public static String currentTaskUrl = GET_URL() + "/drivers/current_task?";//获取当前进行任务
    public static String rechargeUrl = GET_URL() + "/users/recharge?";//充值
    public static String checkUpdateUrl = GET_URL() + "/commons/check_update?";//版本号查询
    public static String payUrl = GET_URL() + "/users/pay?";//订单支付
    public static String carBrandUrl = GET_URL() + "/commons/car_brand?";//车牌归属地
    public static String saveLineTrackUrl = GET_URL() + "/drivers/save_line_track?";    //保存线路
    public static String checkEtcOilCardUrl = GET_URL() + "/malls/check_etc_oild_card?";    //查询etc卡，加油卡状态
    public static String applyCardUrl = GET_URL() + "/malls/apply_card?";    //申请etc卡，加油卡
    public static String pickGoodsOutletsUrl = GET_URL() + "/malls/pick_goods_outlets?";    //取货网点
    public static String adUrl = GET_URL() + "/commons/ad?";    //广告
    public static String appConfigUrl = GET_URL() + "/commons/app_config?";    //获取应用配置参数
    public static String openidReportUrl = GET_URL() + "/users/openid_report?";    //更新微信openid
    public static String cardActiveStateUrl = GET_URL() + "/drivers/card_active_state?";    //车卡激活状态
    /**
     * These three card pages are built on the page base, not the API base.
     */
    public static String activatingCardUrl = GET_PAGE_URL() + "/driver/activating-card?";    //激活车卡
    public static String absentCardUrl = GET_PAGE_URL() + "/driver/absent-card?";    //缺卡
    public static String lossCardUrl = GET_PAGE_URL() + "/driver/loss-card?";    //挂失车卡
    public static String denyUrl = GET_URL() + "/drivers/deny?";    //拒绝系统推荐订单
    public static String signedCaptchaUrl = GET_URL() + "/drivers/signed_captcha?";    //签收验证码获取
    public static String uploadTrackUrl = GET_URL() + "/logs/upload_track?";    //上传轨迹记录
    public static String hasNewMsgUrl = GET_URL() + "/users/has_newmsg?";    //查看未读消息
    public static String pickupCaptchaUrl = GET_URL() + "/drivers/pickup_captcha?";//取货验证码
    public static String asyncSubmitImgUrl = GET_URL() + "/users/async_submit_img?";//异步提交图片
    public static String saveIdcardTruckUrl = GET_URL() + "/drivers/save_idcard_truck?";//保存车辆信息
    public static String viewIdcardTruckUrl = GET_URL() + "/drivers/view_idcard_truck?";//获取车辆基本信息
    public static String waitCatchListUrl = GET_URL() + "/drivers/wait_catch_list?";//筛选待接订单
    public static String startCityListUrl = GET_URL() + "/commons/startcity_list?";//筛选时，发货城市列表
    public static String endCityListUrl = GET_URL() + "/commons/endcity_list?";//筛选时，收货城市列表
    public static String onekeyCatchOrderUrl = GET_URL() + "/drivers/onekey_catch_order?";//待抢单一键抢
    public static String currentTaskStatusUrl = GET_URL() + "/drivers/current_taskstatus?";//获取当前任务状态
    public static String creditsDriverUrl = GET_URL() + "/credits/driver?";//获取个人的信用信息
    public static String appPathUrl = GET_URL() + "/commons/app_path?";//获取app路径

}
