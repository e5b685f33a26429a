/*
 * Handles the reply of a CheckListFragment request by sending a Message to the fragment's handler.
 * On 500 it closes loadingPopup and passes the reply to DriverUtils.ErrorCodeDeal with the
 * fragment's activity. A network failure only closes the popup and sends nothing.
 */
package com.fennetor.driver.fragment;

import android.os.Message;

import com.fennetor.driver.utils.DriverUtils;
import com.fennetor.utils.JsonCallback;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * Reports a request's outcome to the fragment handler as a Message.
 */
class CatchOrderCallback implements JsonCallback {
    final CheckListFragment fragment;

    CatchOrderCallback(CheckListFragment checkListFragment) {
        this.fragment = checkListFragment;
    }

    @Override // com.fennetor.utils.JsonCallback
    public void JsonData(String json) {
        // what stays 0 unless the status is 200, where it becomes 10006. The message is sent on
        // every status.
        Message message = new Message();
        JSONObject parseObject = JSON.parseObject(json);
        if (parseObject.getInteger("status").intValue() == 200) {
            message.what = 10006;
        } else if (parseObject.getInteger("status").intValue() == 500) {
            // Only the failure paths dismiss loadingPopup. On 200 it stays open here.
            if (this.fragment.loadingPopup != null) {
                this.fragment.loadingPopup.dismiss();
            }
            DriverUtils.ErrorCodeDeal(this.fragment.getActivity(), parseObject);
        }
        // A Message is sent on every reply, so the handler sees what 0 for 500 and for other
        // statuses.
        this.fragment.handler.sendMessage(message);
    }

    @Override // com.fennetor.utils.JsonCallback
    public void ErrorData(Exception e) {
        if (this.fragment.loadingPopup != null) {
            this.fragment.loadingPopup.dismiss();
        }
    }
}
