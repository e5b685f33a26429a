/*
 * Handles the server reply to a position report. A transport error, or an encrypted result that
 * cannot be decrypted, clears the service's running flag and stops the service, which ends further
 * reports. When flag is 1, the result field is decrypted with the stored dynamic key and parsed as
 * JSON; otherwise result is read as a plain JSON object. In both cases a status of 200 is only
 * logged as success.
 */
package com.fennetor.driver.receiver.service;

import com.fennetor.utils.LogUtil;
import com.fennetor.utils.SharedPrefsHelper;
import com.fennetor.utils.crypto.AesCipher;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

class ReportResponseCallback extends StringCallback {

    final PositionReportService service;

    ReportResponseCallback(PositionReportService service) {
        this.service = service;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        LogUtil.e("上报经纬度错误状态:" + e.toString());
        service.running =false;
        service.stopSelf();
    }

    @Override
    public void onResponse(String response, int id) {

        JSONObject obj = JSON.parseObject(response);
        if (!obj.isEmpty()) {

            if (obj.getInteger("flag") == 1) {

                String result = obj.getString("result");
                AesCipher.setIv("abc2030405060708");
                String decrypt_result = "";
                try {
                    decrypt_result = AesCipher.decrypt((String) SharedPrefsHelper.get(service.getApplicationContext(), "dynamic_key", ""), result);
                } catch (Exception e1) {
                    e1.printStackTrace();
                    // A reply that cannot be read counts as a failed report.
                    onError(null, e1, id);
                    return;
                }

                JSONObject json_obj = JSON.parseObject(decrypt_result);
                int status = json_obj.getInteger("status");

                if (status== 200) {
                    LogUtil.e("OrderTask", "上报经纬度成功");

                }

            } else {

                // The result object is serialised and parsed again, which gives a separate
                // JSONObject before its status is read.
                JSONObject json_obj = JSON.parseObject(JSONObject.toJSONString(obj.getJSONObject("result")));
                int status = json_obj.getInteger("status");

                if (status == 200) {
                    LogUtil.e("OrderTask", "上报经纬度成功");

                }
            }

        }
    }

}
