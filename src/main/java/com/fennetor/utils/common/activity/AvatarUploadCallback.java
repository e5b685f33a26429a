/*
 * Handles the reply to the avatar upload, the first of two requests for a new avatar. On status
 * 200 the message field carries the stored image path, which is sent as head_img through
 * updateUserInfo so the profile itself changes; on status 500 the message is shown as a toast.
 */
package com.fennetor.utils.common.activity;

import android.text.TextUtils;

import com.fennetor.utils.JsonCallback;
import com.fennetor.utils.ToastUtil;

import java.util.Hashtable;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class AvatarUploadCallback implements JsonCallback {
    final UserDataActivity activity;

    AvatarUploadCallback(UserDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void JsonData(String JsonData) {

        if (!TextUtils.isEmpty(JsonData)) {
            JSONObject JsonData_Obj = null;
            try {
                JsonData_Obj = new JSONObject(JsonData);

                //获取状态码
                int status = JsonData_Obj.getInt("status");
                // Statuses other than 200 and 500 are ignored without any feedback.
                if (status == 200) {
                    //获取图片链接
                    String imgPath = JsonData_Obj.getString("message");
                    Map<String, String> param = new Hashtable<>();
                    param.put("head_img", imgPath);
                    //提交图片链接以更新资料
                    activity.updateUserInfo(param);
                } else if (status == 500) {
                    String msg = JsonData_Obj.getString("message");
                    ToastUtil.showMsgShort(activity.getBaseContext(), msg);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Request failures do nothing here: no message is shown and updateUserInfo is not called.
     */
    @Override
    public void ErrorData(Exception e) {

    }
}
