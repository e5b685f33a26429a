/*
 * Handles the vehicle form submission reply. Only status 200 together with message success counts
 * as success. Status 500 goes to DriverUtils.ErrorCodeDeal, and any other reply or transport error
 * does nothing.
 */
package com.fennetor.driver.activity;

import android.app.Activity;
import android.content.Intent;

import com.fennetor.driver.utils.DriverUtils;
import com.fennetor.utils.JsonCallback;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import de.greenrobot.event.EventBus;

class VehicleSubmitCallback implements JsonCallback {

    final VehicleInformationActivity activity;

    VehicleSubmitCallback(VehicleInformationActivity vehicleInformationActivity) {
        activity = vehicleInformationActivity;
    }

    @Override
    public void JsonData(String response) {
        com.alibaba.fastjson.JSONObject obj = JSON.parseObject(response);
        Integer status = obj.getInteger("status");
        String message = obj.getString("message");
        // A 200 reply whose message differs from success falls through both branches and is
        // ignored.
        if (status == 200 && "success".equals(message)) {
            // clearMaterialCache runs only on the success path.
            activity.clearMaterialCache();
            // 信息提交成功
            activity.setResult(Activity.RESULT_OK);
            // The result is set before finish, and the next screen is started before this one
            // closes.
            activity.startActivity(new Intent(activity, DataSubmissionActivity.class));   // 资料提交页
            activity.finish();
            // Posted as a plain String, so only EventBus subscribers taking a String receive
            // update_auth_status.
            EventBus.getDefault().post("update_auth_status");   // 发送更新身份认证信息刷新消息
        } else if (status == 500) {
            DriverUtils.ErrorCodeDeal(activity, obj);
        }
    }

    @Override
    public void ErrorData(Exception e) {
    }
}
