/*
 * Handles the reply to an AES-encrypted POST from BasicRequest. It first dismisses and clears the
 * requester's loading popup, then either reports a network error or parses the reply's JSON. A
 * flag of 1 means the result field is ciphertext, which is decrypted with the stored dynamic_key;
 * any other flag passes the result object through as plain JSON. It reads and writes the
 * requester's package-level context and loadingPopup fields directly.
 */
package com.fennetor.utils;

import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.fennetor.utils.crypto.AesCipher;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

class AesResponseCallback extends StringCallback {
    final JsonCallback callback;
    final String name;
    final BasicRequest requester;

    AesResponseCallback(BasicRequest requester, JsonCallback callback, String name) {
        this.requester = requester;
        this.callback = callback;
        this.name = name;
    }

    @Override
    public void onError(Call call, Exception exception, int id) {
        // The requester holds only one popup at a time, so whichever callback arrives first
        // dismisses the current one; clearing the field stops a second dismiss.
        if (this.requester.loadingPopup != null) {
            try {
                this.requester.loadingPopup.dismiss();
                this.requester.loadingPopup = null;
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        this.callback.ErrorData(exception);
        Toast.makeText(this.requester.context, "服务器连接失败，请检查您的网络状态或稍后重试",
                Toast.LENGTH_SHORT).show();
        LogUtil.e("<" + this.name + ">接口请求出错"
        );
        LogUtil.e("错误状态:" + exception.toString());
    }

    @Override
    public void onResponse(String response, int id) {
        if (this.requester.loadingPopup != null) {
            try {
                this.requester.loadingPopup.dismiss();
                this.requester.loadingPopup = null;
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        JSONObject object = JSON.parseObject(response);
        // An empty JSON object ends here without calling the callback at all.
        if (!object.isEmpty()) {
            if (object.getInteger("flag").intValue() == 1) {
                String result = object.getString("result");
                // setIv is a static call, so the IV is set just before every decrypt rather than
                // once per instance.
                AesCipher.setIv("abc2030405060708");
                String json = "";
                try {
                    json = AesCipher.decrypt((String) SharedPrefsHelper.get(this.requester.context, "dynamic_key", ""), result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A decrypt that throws leaves json empty, and that is handled as an expired login
                // instead of being passed to the caller.
                if (!TextUtils.isEmpty(json)) {
                    Log.e("BasicRequest", this.name+"返回的Json数据："  + json);
                    this.callback.JsonData(json);
                } else {//解决登录失效
                    this.requester.handleLoginAgain(json);
                }
            } else {
                // With any other flag the result object is re-serialized, e.g.
                // {"flag":0,"result":{"a":1}} yields {"a":1}.
                String resultJson = JSONObject.toJSONString(object.getJSONObject("result"));
                LogUtil.e("BasicRequest", this.name + "返回的Json数据：" + resultJson);
                this.callback.JsonData(resultJson);
            }
        }
    }
}
