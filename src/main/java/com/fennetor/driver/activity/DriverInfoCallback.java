/*
 * Turns a JSON driver-info response into a DriverInfo with Gson and passes its getData() result to
 * the owning DataAuthenticationActivity's showDriverData for display.
 */
package com.fennetor.driver.activity;

import com.fennetor.driver.bean.DriverInfo;
import com.fennetor.utils.JsonCallback;
import com.google.gson.Gson;

/**
 * 获取司机信息
 *
 */
class DriverInfoCallback implements JsonCallback{

    final DataAuthenticationActivity activity;

    DriverInfoCallback(DataAuthenticationActivity outer){
        activity = outer;
    }

    @Override
    public void JsonData(String text) {
        Gson gson = new Gson();
        DriverInfo info = gson.fromJson(text,DriverInfo.class);
        activity.showDriverData(info.getData());
    }

    @Override
    public void ErrorData(Exception e) {

    }
}
