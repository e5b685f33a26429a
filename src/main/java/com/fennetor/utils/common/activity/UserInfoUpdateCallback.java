/*
 * Handles the reply to every profile update. Only a status 200 reply replaces activity.userInfo
 * and refreshes the cached nick_name, avatar and sex; the message sent to refreshHandler depends
 * on whether the avatar changed. Status 500 is handled as in UserInfoCallback, with codes 9003 and
 * 9004 going to AppUtils.ErrorCodeDeal.
 */
package com.fennetor.utils.common.activity;

import android.text.TextUtils;

import com.fennetor.utils.AppUtils;
import com.fennetor.utils.JsonCallback;
import com.fennetor.utils.SharedPrefsHelper;
import com.fennetor.utils.ToastUtil;
import com.fennetor.utils.common.entity.UserDataInfo;
import com.google.gson.Gson;

class UserInfoUpdateCallback implements JsonCallback {
    final UserDataActivity activity;

    UserInfoUpdateCallback(UserDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void JsonData(String JsonData) {
        if (!TextUtils.isEmpty(JsonData)) {
            Gson gson = new Gson();
            UserDataInfo info = gson.fromJson(JsonData, UserDataInfo.class);
            if (info.getStatus() == 200) {
                // Read before the swap so the old and new avatar can be compared; this relies on a
                // loaded userInfo with data.
                String oldAvatar = activity.userInfo.getData().getAvatar();
                activity.userInfo = info;
                SharedPrefsHelper.put(activity.getBaseContext(), "nick_name", activity.userInfo.getData().getNick_name());
                SharedPrefsHelper.put(activity.getBaseContext(), "avatar", activity.userInfo.getData().getAvatar());
                SharedPrefsHelper.put(activity.getBaseContext(), "sex", activity.userInfo.getData().getSex());
                // An unchanged avatar, as after a nickname edit, sends 2; a new one, as after a
                // head_img update, sends 1.
                if (TextUtils.equals(oldAvatar, info.getData().getAvatar())) {
                    activity.refreshHandler.sendEmptyMessage(2);
                } else {
                    activity.refreshHandler.sendEmptyMessage(1);
                }
            } else if (info.getStatus() == 500) {
                String msg = info.getMessage();
                int code = info.getCode();
                if (code == 9003 || code == 9004) {
                    AppUtils.ErrorCodeDeal(activity.getBaseContext(), "该账号已在其他设备登录!");
                } else {
                    ToastUtil.showMsgShort(activity.getBaseContext(), msg);
                }
            }
        }
    }

    @Override
    public void ErrorData(Exception e) {

    }
}
