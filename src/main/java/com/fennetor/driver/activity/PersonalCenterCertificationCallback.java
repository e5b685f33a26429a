/*
 * Handles the certification-status reply for PersonalCenterActivity. A 200 reply with non-empty
 * data is parsed into CertificationStatusInfo, and its three statuses are written through
 * SharedPrefsHelper with the activity itself as context. A 500 reply goes to
 * DriverUtils.ErrorCodeDeal, while other statuses and request failures are ignored. The
 * navigateToAuth flag, fixed for each instance, decides whether the write is followed by opening
 * an authentication screen.
 */
package com.fennetor.driver.activity;

import android.content.Intent;

import com.fennetor.driver.bean.CertificationStatusInfo;
import com.fennetor.driver.utils.DriverUtils;
import com.fennetor.utils.JsonCallback;
import com.fennetor.utils.SharedPrefsHelper;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * Caches the three certification statuses in preferences. When navigateToAuth is set, it also
 * opens the matching screen.
 */
class PersonalCenterCertificationCallback implements JsonCallback {

    final PersonalCenterActivity activity;
    /**
     * Set once in the constructor, so one instance always behaves the same way on every reply it
     * handles.
     */
    final boolean navigateToAuth;

    PersonalCenterCertificationCallback(PersonalCenterActivity activity, boolean navigateToAuth) {
        this.activity = activity;
        this.navigateToAuth = navigateToAuth;
    }

    @Override
    public void JsonData(String result) {
        JSONObject jsonObject = JSON.parseObject(result);
        if (jsonObject.getInteger("status") == 200) {
            JSONObject json = jsonObject.getJSONObject("data");
            // An empty data object leaves the cached statuses unchanged and opens nothing.
            if (!json.isEmpty()) {
                // Re-parsing the data node's text gives typed getters. The same parsed values are
                // both cached and, when navigating, used for the choice below.
                CertificationStatusInfo statusInfo = JSON.parseObject(json.toString(), CertificationStatusInfo.class);
                SharedPrefsHelper.put(activity, "idcard_status", statusInfo.getIdcard_status());
                SharedPrefsHelper.put(activity, "truck_status", statusInfo.getTruck_status());
                SharedPrefsHelper.put(activity, "all_status", statusInfo.getAll_status());

                // When navigateToAuth is false, this callback only refreshes the cache.
                if (navigateToAuth) {
                    String all_status = statusInfo.getAll_status();
                    String idcard_status = statusInfo.getIdcard_status();
                    String truck_status = statusInfo.getTruck_status();
                    // An all_status of "1" or "2" opens DataAuthenticationActivity. Any other
                    // value, including null, opens CarrierCertificationActivity. idcard_status and
                    // truck_status do not affect the choice.
                    if ("2".equals(all_status) || "1".equals(all_status)) {
                        // Neither Intent carries extras. The target activity is started from
                        // PersonalCenterActivity with nothing but its class.
                        Intent intent = new Intent(activity, DataAuthenticationActivity.class);
                        activity.startActivity(intent);
                    } else {
                        Intent intent = new Intent(activity, CarrierCertificationActivity.class);
                        activity.startActivity(intent);
                    }
                }
            }
        } else if (jsonObject.getInteger("status") == 500) {
            // The whole parsed reply, not only its message, is handed to ErrorCodeDeal along with
            // the activity. No screen is opened on this path, even when navigateToAuth is set.
            DriverUtils.ErrorCodeDeal(activity, jsonObject);
        }
    }

    /**
     * Network failures neither touch the cache nor open a screen.
     */
    @Override
    public void ErrorData(Exception e) {

    }
}
