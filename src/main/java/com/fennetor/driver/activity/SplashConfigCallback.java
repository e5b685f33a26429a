/*
 * Handles the reply to the app switch configuration request. A reply with flag 1 carries an
 * AES-encrypted result string, decrypted with the key kept in shared preferences under
 * dynamic_key. Any other flag carries a plain JSON object. Both paths log the JSON text and pass
 * it to handleConfigResponse, while a network error or failed decryption goes to jumpToNext
 * instead.
 */
package com.fennetor.driver.activity;

import com.fennetor.utils.LogUtil;
import com.fennetor.utils.SharedPrefsHelper;
import com.fennetor.utils.crypto.AesCipher;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * APP开关配置请求接口返回结果之后响应
 */
class SplashConfigCallback extends StringCallback{

    final SplashActivity activity;

    SplashConfigCallback(SplashActivity splashActivity) {
        activity = splashActivity;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        // A failed request does not stop the splash flow; control moves straight on.
        activity.jumpToNext();
    }

    @Override
    public void onResponse(String response, int id) {
        JSONObject object = JSON.parseObject(response);
        // An empty object reaches neither handleConfigResponse nor jumpToNext here.
        if (object.isEmpty()) {
            // 无返回数据
        } else {
            int encrypt = object.getInteger("flag");
            if (encrypt == 1) {
                String result = object.getString("result");
                // The IV goes in through a static call on AesCipher before decrypt, since decrypt
                // itself takes only the key and the cipher text.
                AesCipher.setIv("abc2030405060708");    // 密钥偏移量
                String json = "";
                try {
                    // If dynamic_key was never saved, the stored default is passed as the key.
                    json = AesCipher.decrypt((String) SharedPrefsHelper.get(activity, "dynamic_key", ""), result);
                } catch (Exception e) {
                    e.printStackTrace();
                    // An answer that cannot be decrypted goes on as a failed request does.
                    activity.jumpToNext();
                    return;
                }
                LogUtil.e("BasicRequest", "APP开关配置返回的Json数据：" + json);
                activity.handleConfigResponse(json);
            } else {
                // The plain result object is serialised back to text, so handleConfigResponse gets
                // a string in both branches.
                String body = JSONObject.toJSONString(object.getJSONObject("result"));
                LogUtil.e("BasicRequest", "APP开关配置返回的Json数据：" + body);
                activity.handleConfigResponse(body);
            }
        }
    }
}
