/*
 * Parses a driver-info JSON reply with Gson into DriverInfo and hands its data part to the carrier
 * certification screen for display. Request errors are ignored.
 */
package com.fennetor.driver.activity;

import com.fennetor.driver.bean.DriverInfo;
import com.fennetor.utils.JsonCallback;
import com.google.gson.Gson;

class CarrierDriverInfoCallback implements JsonCallback {
    private final CarrierCertificationActivity activity;

    CarrierDriverInfoCallback(CarrierCertificationActivity carrierCertificationActivity) {
        activity = carrierCertificationActivity;
    }

    @Override
    public void JsonData(String json) {
        Gson gson = new Gson();
        final DriverInfo driverInfo = gson.fromJson(json, DriverInfo.class);
        activity.showDriverInfo(driverInfo.getData());
    }

    @Override
    public void ErrorData(Exception e) {

    }
}
