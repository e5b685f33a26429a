/*
 * Reacts to the buttons of the deny-order dialog for one order. The negative button logs a
 * func_denyorder behaviour event and posts the order id to the deny endpoint through
 * BasicRequest.PostRequest_AESDecrypt. The dialog stays open until DenyOrderCallback dismisses it.
 * The neutral button just closes the dialog, and any other button is ignored.
 */
package com.fennetor.driver.activity;

import android.content.DialogInterface;

import com.fennetor.driver.base.BehaviorLogger;
import com.fennetor.driver.base.ParamsBuilder;
import com.fennetor.driver.bean.NewOrderInfo;
import com.fennetor.driver.api.ApiUrls;
import com.fennetor.utils.BasicRequest;
import com.fennetor.utils.SharedPrefsHelper;

import java.util.HashMap;
import java.util.Map;

class DenyOrderClickListener implements DialogInterface.OnClickListener {

    final NewTaskListActivity activity;
    final NewOrderInfo.DataBean.ListBean order;

    DenyOrderClickListener(NewTaskListActivity activity, NewOrderInfo.DataBean.ListBean order) {
        this.activity = activity;
        this.order = order;
    }

    public void onClick(final DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_NEGATIVE:
                BehaviorLogger.behaviorLog(activity, "func_denyorder");

                Map<String, String> params = new HashMap<>();
                params.put("order_id", order.getOrder_id());

                // The stored access token is appended straight after the base parameters; an
                // absent token is read as an empty string.
                String deny_task_url = ApiUrls.denyUrl + ParamsBuilder.getInstance().BaseParameter() + SharedPrefsHelper.get(activity.context, "access_token", "");
                BasicRequest request = new BasicRequest(activity, activity);
                // The dialog is handed to the callback, which dismisses it once the reply is
                // parsed.
                request.PostRequest_AESDecrypt(activity.taskListLayout, "拒绝系统推荐订单", deny_task_url, params, new DenyOrderCallback(this, dialog));
                break;
            case DialogInterface.BUTTON_NEUTRAL:
                dialog.dismiss();
                break;
            default:
                break;
        }
    }
}
