/*
 * Interprets the server's reply to a location log upload and calls LocationLogger.onUploadSuccess
 * only when the reply carries status 200. When flag is 1, the result is encrypted text, which is
 * decrypted with the stored dynamic_key. Any other flag means the result is a plain JSON object.
 * In every other case the log file is left in place.
 */
package com.fennetor.driver.utils;

import android.content.Context;

import com.fennetor.utils.LogUtil;
import com.fennetor.utils.SharedPrefsHelper;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;

import okhttp3.Call;

final class LogUploadCallback extends StringCallback {
    LogUploadCallback(Context context, File logFile) {
        this.context = context;
        this.logFile = logFile;
    }

    final Context context;
    /**
     * The file that onUploadSuccess deletes once the reply confirms the upload.
     */
    final File logFile;

    @Override
    public void onError(Call call, Exception e, int id) {
        // Only logs; the file stays, so the next upload sends the same lines plus any newer ones.
        LogUtil.e("log", "日志上传失败");
    }

    @Override
    public void onResponse(String response, int id) {
        LogUtil.e("log", "日志上传返回的response：" + response);
        JSONObject jsonObj = JSON.parseObject(response);
        // An empty JSON object is treated as no answer and leaves the file.
        if (jsonObj.isEmpty()) {
            return;
        }
        int flag = jsonObj.getInteger("flag");
        if (flag == 1) {
            // 获取加密的结果
            String enStr = jsonObj.getString("result");
            String dtStr = "";
            // 获取动态密钥
            String dynamic_key = (String) SharedPrefsHelper.get(context, "dynamic_key", "");
            // The IV is set on AesCipher's shared state, so it has to happen before the decrypt
            // call.
            com.fennetor.utils.crypto.AesCipher.setIv("abc2030405060708");
            try {
                dtStr = com.fennetor.utils.crypto.AesCipher.decrypt(dynamic_key, enStr);
            } catch (Exception e) {
                e.printStackTrace();
                // A reply that cannot be read counts as a failed upload: the log is kept.
                onError(null, e, id);
                return;
            }
            // 解析解密后的json
            JSONObject decrypeted_string = JSON.parseObject(dtStr);
            int status = decrypeted_string.getInteger("status");
            if (status == 200) {
                LocationLogger.onUploadSuccess(logFile, context);
            }
        } else {
            // The nested result is serialized and parsed again to get a standalone JSONObject
            // before its status is read.
            String string = JSONObject.toJSONString(jsonObj.getJSONObject("result"));
            JSONObject object = JSON.parseObject(string);
            int status = object.getInteger("status");
            if (status == 200) {
                LocationLogger.onUploadSuccess(logFile, context);
            }
        }
    }
}
