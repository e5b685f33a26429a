/*
 * Applies current-task results to the screen. 8192 shows a toast. 8193 stores and draws new order
 * details. 8195 and 1 reload the order and refresh the depart button. 8196 shows a signed-off
 * toast and then goes to MainActivity.
 */
package com.fennetor.driver.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.fennetor.driver.bean.OrderDetails;
import com.fennetor.utils.ToastUtil;

class CurrentTaskHandler extends Handler {
    private final CurrentTaskActivity activity;

    CurrentTaskHandler(CurrentTaskActivity currentTaskActivity) {
        activity = currentTaskActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {

            case 8192:
                String message = (String) msg.obj;
                ToastUtil.showMsgShort(activity, message);
                break;
            case 8193:
                OrderDetails data = (OrderDetails) msg.obj;
                // The order is kept on the activity as well as drawn, so it stays available after
                // the view is updated.
                activity.orderDetails = data;
                activity.updateView(data);
                break;

            case 1:
                // 1 comes from a loading confirmed while the config asks for loading photos: the
                // server's message is shown, then it goes on as 8195.
                ToastUtil.showMsgShort(activity, (String) msg.obj);
            case 8195:
                // Fetches the order again by the activity's orderId.
                activity.getDatails(activity.orderId);
                activity.refreshDepartButton();
                break;

            case 8196:
                ToastUtil.showMsgShort(activity, "签收成功");
                activity.startActivity(new Intent(activity, MainActivity.class));
                // Finishing after starting MainActivity takes this task screen off the back stack.
                activity.finish();
                break;

        }
    }
}
