/*
 * Parses the vehicle info reply with Gson into DriverInfo and hands its data to fillData for
 * display. No status is checked, and transport errors leave the form as it is.
 */
package com.fennetor.driver.activity;

import com.fennetor.driver.bean.DriverInfo;
import com.fennetor.utils.JsonCallback;
import com.google.gson.Gson;

class VehicleInfoCallback implements JsonCallback{
    final VehicleInformationActivity activity;

    VehicleInfoCallback(VehicleInformationActivity infoActivity) {
        activity = infoActivity;
    }

    @Override
    public void JsonData(String response) {
        Gson gson = new Gson();
        DriverInfo driverInfo = gson.fromJson(response, DriverInfo.class);
        // 展示车辆信息
        activity.fillData(driverInfo.getData());
    }

    @Override
    public void ErrorData(Exception e) {

    }

}
