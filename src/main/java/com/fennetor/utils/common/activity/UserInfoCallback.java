/*
 * Parses the profile load reply with Gson straight into the activity's userInfo. Status 200 caches
 * nick_name and avatar in preferences and asks refreshHandler to redraw with message 1; status 500
 * with code 9003 or 9004 goes to AppUtils.ErrorCodeDeal with a signed-in-elsewhere message, and
 * other 500 codes show the server message.
 */
package com.fennetor.utils.common.activity;

import android.text.TextUtils;

import com.fennetor.utils.AppUtils;
import com.fennetor.utils.JsonCallback;
import com.fennetor.utils.SharedPrefsHelper;
import com.fennetor.utils.ToastUtil;
import com.fennetor.utils.common.entity.UserDataInfo;
import com.google.gson.Gson;

class UserInfoCallback implements JsonCallback {
    final UserDataActivity activity;

    UserInfoCallback(UserDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void JsonData(String JsonData) {
        if (!TextUtils.isEmpty(JsonData)) {
            Gson gson = new Gson();
            // Assigned before the status check, so a failure reply also replaces userInfo.
            activity.userInfo = gson.fromJson(JsonData, UserDataInfo.class);
            if (activity.userInfo.getStatus() == 200) {
                SharedPrefsHelper.put(activity.getBaseContext(), "nick_name", activity.userInfo.getData().getNick_name());
                SharedPrefsHelper.put(activity.getBaseContext(), "avatar", activity.userInfo.getData().getAvatar());
                activity.refreshHandler.sendEmptyMessage(1);
            } else if (activity.userInfo.getStatus() == 500) {
                String msg = activity.userInfo.getMessage();
                int code = activity.userInfo.getCode();
                if (code == 9003 || code == 9004) {
                    AppUtils.ErrorCodeDeal(activity.getBaseContext(), "该账号已在其他设备登录!");
                } else if (code == 9003 || code == 9004) {
                } else {
                    ToastUtil.showMsgShort(activity.getBaseContext(), msg);
                }
            }
        }
    }

    /**
     * Request failures leave userInfo as it was and show nothing.
     */
    @Override
    public void ErrorData(Exception e) {

    }
}
