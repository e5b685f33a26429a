/*
 * Builds the query string of device and client values sent with requests, reading
 * BaseApplication's static fields at call time. BaseParameter ends with an empty access_token= for
 * the caller to complete, and CommonParameter is the same string without that key.
 */
package com.fennetor.driver.base;

import com.fennetor.utils.DateUtils;

public class ParamsBuilder {

    private static ParamsBuilder instance = null;

    /**
     * Lazy singleton; creation is guarded by the class lock so concurrent first calls build one
     * instance.
     */
    public static ParamsBuilder getInstance() {
        if (instance == null) {
            synchronized (ParamsBuilder.class){
                if(instance==null){
                    instance = new ParamsBuilder();
                }
            }
        }
        return instance;
    }

    /**
     * 获取基础参数
     */
    public String BaseParameter() {
        StringBuffer baseParameter = new StringBuffer();
        // Example: with deviceId d1, clientId c1 and version 3.0.0 the result reads
        // uuid=d1&device_token=&req_id=, then a timestamp, &c_id=c1&ts=, another timestamp,
        // &client_type=driver&client=android&version=3.0.0&access_token=. req_id and ts come from
        // separate timeStamp calls.
        baseParameter.append("uuid=")
                .append(BaseApplication.deviceId)
                .append("&device_token=")
                .append("")
                .append("&req_id=")
                .append(DateUtils.timeStamp())
                .append("&c_id=")
                .append(BaseApplication.clientId)
                .append("&ts=")
                .append(DateUtils.timeStamp())
                .append("&client_type=")
                .append("driver")
                .append("&client=")
                .append("android")
                .append("&version=")
                .append(BaseApplication.version)
                .append("&access_token=");
        return baseParameter.toString();
    }

    /**
     * 获取公共参数
     */
    public String CommonParameter(){
        StringBuffer baseParameter = new StringBuffer();
        baseParameter.append("uuid=")
                .append(BaseApplication.deviceId)
                .append("&device_token=")
                .append("")
                .append("&req_id=")
                .append(DateUtils.timeStamp())
                .append("&c_id=")
                .append(BaseApplication.clientId)
                .append("&ts=")
                .append(DateUtils.timeStamp())
                .append("&client_type=")
                .append("driver")
                .append("&client=")
                .append("android")
                .append("&version=")
                .append(BaseApplication.version);
        return baseParameter.toString();
    }
}
