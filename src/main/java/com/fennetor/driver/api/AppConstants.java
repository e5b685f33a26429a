/*
 * Holds app-wide values: a download directory on external storage, page URLs built once from
 * ApiUrls.GET_PAGE_URL, and a shared IWXAPI slot.
 */
package com.fennetor.driver.api;

import com.fennetor.driver.utils.DriverUtils;
import com.tencent.mm.sdk.openapi.IWXAPI;

/**
 * Constants for this app
 */
public class AppConstants {

    public static final String downloadDir = DriverUtils.getSDCardPath() + "/Fennetor/down";
    /**
     * Computed once at class load. When GET_PAGE_URL returns empty, these become bare paths.
     */
    public static final String appListUrl = ApiUrls.GET_PAGE_URL() + "/app/list?client_type=driver";
    public static final String transportUrl = ApiUrls.GET_PAGE_URL() + "/app/transport?client_type=driver"; //运输服务
    public static final String privacyPolicyUrl = ApiUrls.GET_PAGE_URL() + "/app/privacy-policy?client_type=driver";//隐私政策
    public static final String userRuleUrl = ApiUrls.GET_PAGE_URL() + "/app/user-rule?client_type=driver";//用户协议说明

    // IWXAPI 是第三方app和微信通信的openapi接口
    public static IWXAPI wxApi = null;


}
