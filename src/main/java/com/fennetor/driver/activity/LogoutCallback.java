/*
 * Finishes a sign-out from the settings screen once the server confirms it. On a 200 reply with
 * message "success" it forgets the stored mobile number, resets the two first-run flags to "1",
 * broadcasts the system_exit action and opens LoginActivity. Any other reply leaves the stored
 * values as they are.
 */
package com.fennetor.driver.activity;

import android.content.Intent;

import com.fennetor.utils.JsonCallback;
import com.fennetor.utils.SharedPrefsHelper;
import com.fennetor.utils.common.activity.LoginActivity;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

class LogoutCallback implements JsonCallback {

    final SetUpActivity activity;

    LogoutCallback(SetUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void JsonData(String result) {
        JSONObject object = JSON.parseObject(result);
        if (object.getInteger("status") == 200) {
            if ("success".equals(object.getString("message"))) {
                // Only the mobile entry is removed; the isFirst flags are set back to "1" rather
                // than deleted.
                SharedPrefsHelper.remove(activity, "mobile");
                SharedPrefsHelper.put(activity, "isFirst", "1");
                SharedPrefsHelper.put(activity, "isFirst_Center", "1");
                Intent intent = new Intent();
                intent.setAction("com.fennetor.driver.system_exit");
                activity.context.sendBroadcast(intent);
                Intent loginIntent = new Intent(activity, LoginActivity.class);
                activity.startActivity(loginIntent);
            }
        }
    }

    @Override
    public void ErrorData(Exception e) {

    }
}
