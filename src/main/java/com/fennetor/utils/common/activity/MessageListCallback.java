/*
 * Takes one page of MessageActivity's message list and parses it with Gson into activity.listInfo.
 * On status 200 it appends that page's items to activity.messages and sends code 1, so
 * MessageHandler redraws the list. On status 500 it stops both refresh indicators itself and
 * reports the error, sending codes 9003 and 9004 to AppUtils.ErrorCodeDeal.
 */
package com.fennetor.utils.common.activity;

import com.fennetor.utils.AppUtils;
import com.fennetor.utils.JsonCallback;
import com.fennetor.utils.ToastUtil;
import com.fennetor.utils.common.entity.MSG_List_Info;

class MessageListCallback implements JsonCallback {
    final MessageActivity activity;

    MessageListCallback(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void JsonData(String result) {
        com.google.gson.Gson gson = new com.google.gson.Gson();
        activity.listInfo = gson.fromJson(result, MSG_List_Info.class);
        if (activity.listInfo.getStatus() == 200) {
            // Items are appended, not replaced, so pages accumulate. A reload from page one needs
            // messages emptied first, or earlier rows would appear twice.
            activity.messages.addAll(activity.listInfo.getData().getList());
            activity.handler.sendEmptyMessage(1);
        } else if (activity.listInfo.getStatus() == 500) {
            // The 200 path stops the indicators inside the handler's case 1. This path sends no
            // handler message, so it stops them here.
            activity.refreshLayout.endRefreshing();
            activity.refreshLayout.endLoadingMore();
            String errorMsg = activity.listInfo.getMessage();
            int errorCode = activity.listInfo.getCode();
            if (errorCode == 9003 || errorCode == 9004) {
                AppUtils.ErrorCodeDeal(activity.getBaseContext(), "该账号已在其他设备登录!");
            } else if (errorCode != 9003 && errorCode != 9004) {
                ToastUtil.showMsgShort(activity.getBaseContext(), errorMsg);
            }
        }
    }

    @Override
    public void ErrorData(Exception e) {
        activity.refreshLayout.endRefreshing();
        activity.refreshLayout.endLoadingMore();
        // A failed load-more gives its page back, so the next one asks for it again.
        if (activity.page > 1) {
            activity.page--;
        }
    }
}
