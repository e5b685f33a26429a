/*
 * Parses the certification-status reply for DataSubmissionActivity and copies its three status
 * strings through SharedPrefsHelper, using the activity's context. Nothing is shown on screen.
 */
package com.fennetor.driver.activity;

import com.fennetor.driver.bean.CertificationStatusInfo;
import com.fennetor.utils.JsonCallback;
import com.fennetor.utils.SharedPrefsHelper;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * 获取认证状态
 *
 */
class DataSubmissionCertificationCallback implements JsonCallback{

    final DataSubmissionActivity activity;

    DataSubmissionCertificationCallback(DataSubmissionActivity outer){
        activity = outer;
    }

    @Override
    public void JsonData(String text) {
        JSONObject object = JSON.parseObject(text);
        // Any status other than 200 is dropped without notice, including 500.
        if(object.getInteger("status") == 200){
            //成功
            JSONObject jsonObject = object.getJSONObject("data");
            // An empty data object leaves the stored statuses untouched, so earlier values stay in
            // shared preferences.
            if(!jsonObject.isEmpty()){
                // The data node is turned back into text and parsed again into
                // CertificationStatusInfo, so typed getters supply the values written under
                // idcard_status, truck_status and all_status.
                CertificationStatusInfo info = JSON.parseObject(jsonObject.toString(),CertificationStatusInfo.class);
                //保存到本地
                SharedPrefsHelper.put(activity.context,"idcard_status",info.getIdcard_status());
                SharedPrefsHelper.put(activity.context,"truck_status",info.getTruck_status());
                SharedPrefsHelper.put(activity.context,"all_status",info.getAll_status());
            }
        }
    }

    /**
     * Request failures are ignored, and the stored statuses stay as they were.
     */
    @Override
    public void ErrorData(Exception e) {

    }
}
