/*
 * Handles the confirm button of the order-acceptance dialog. The order is accepted only when the
 * agreement checkbox in the dialog builder is ticked; otherwise a toast asks the user to accept
 * the agreement and the dialog stays open. On acceptance it dismisses the dialog and posts the
 * order id to the accept endpoint through OrderApi, passing along the activity's list layout and
 * handler.
 */
package com.fennetor.driver.activity;

import android.content.DialogInterface;

import com.fennetor.driver.order.OrderApi;
import com.fennetor.driver.base.ParamsBuilder;
import com.fennetor.driver.bean.NewOrderInfo;
import com.fennetor.driver.api.ApiUrls;
import com.fennetor.driver.dialog.NormalDialog;
import com.fennetor.utils.SharedPrefsHelper;
import com.fennetor.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

class AcceptOrderClickListener implements DialogInterface.OnClickListener {

    final NewTaskListActivity activity;
    final NormalDialog.NormalDialogBuilder agreement;
    final NewOrderInfo.DataBean.ListBean order;

    AcceptOrderClickListener(NewTaskListActivity activity, NormalDialog.NormalDialogBuilder agreement, NewOrderInfo.DataBean.ListBean order) {
        this.activity = activity;
        this.agreement = agreement;
        this.order = order;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The checkbox state is read at click time, so ticking it after the dialog was built still
        // counts.
        if (!agreement.getChexBoxStatus()) {
            ToastUtil.showMsgShort(activity.context, "需同意速达运输服务协议");
        } else {
            dialog.dismiss();

            Map<String, String> params = new HashMap<>();
            params.put("order_id", order.getOrder_id());
            OrderApi api = new OrderApi(activity.context, activity);
            String Url = ApiUrls.acceptUrl + ParamsBuilder.getInstance().BaseParameter() + SharedPrefsHelper.get(activity.context, "access_token", "");
            api.accept(activity.taskListLayout, Url, params, activity.handler);
        }
    }
}
