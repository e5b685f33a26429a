/*
 * Saves the driver's certification statuses from the server into shared preferences, then asks the
 * fragment to route on them through dispatchByStatus.
 */
package com.fennetor.driver.fragment;

import com.fennetor.driver.bean.CertificationStatusInfo;
import com.fennetor.utils.JsonCallback;
import com.fennetor.utils.SharedPrefsHelper;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

class CheckListCertificationCallback implements JsonCallback {
    final CheckListFragment fragment;

    CheckListCertificationCallback(CheckListFragment checkListFragment) {
        this.fragment = checkListFragment;
    }

    @Override // com.fennetor.utils.JsonCallback
    public void JsonData(String json) {
        JSONObject parseObject = JSON.parseObject(json);
        if (parseObject.getInteger("status").intValue() == 200) {
            JSONObject data = parseObject.getJSONObject("data");
            // An empty data object leaves the stored idcard, truck and all statuses as they were.
            if (!data.isEmpty()) {
                CertificationStatusInfo certificationStatusInfo = JSON.parseObject(data.toString(), CertificationStatusInfo.class);
                SharedPrefsHelper.put(this.fragment.context, "idcard_status", certificationStatusInfo.getIdcard_status());
                SharedPrefsHelper.put(this.fragment.context, "truck_status", certificationStatusInfo.getTruck_status());
                SharedPrefsHelper.put(this.fragment.context, "all_status", certificationStatusInfo.getAll_status());
            }
        }
        // Runs for every response that parses, including non-200 statuses, so the fragment acts on
        // whatever statuses are stored at that point.
        this.fragment.dispatchByStatus();
    }

    @Override // com.fennetor.utils.JsonCallback
    public void ErrorData(Exception e) {
        // A failed request only closes the loading popup; dispatchByStatus is not called.
        if (this.fragment.loadingPopup != null) {
            this.fragment.loadingPopup.dismiss();
        }
    }
}
