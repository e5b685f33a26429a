/*
 * Receives order details on the thread whose looper created it. A message with what 8193 stores
 * its obj as the activity's OrderDetails and displays it, and other codes are ignored.
 */
package com.fennetor.driver.activity;

import android.os.Handler;
import android.os.Message;

import com.fennetor.driver.bean.OrderDetails;

class UnliquidatedHandler extends Handler {

    final UnliquidatedActivity activity;

    UnliquidatedHandler(UnliquidatedActivity unliquidatedActivity) {
        super();
        activity = unliquidatedActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 8193:
                // obj must be an OrderDetails, or the cast throws. The field is set before display
                // so the activity keeps the shown order.
                activity.orderDetails = (OrderDetails) msg.obj;
                activity.showOrderDetails(activity.orderDetails);
                break;
            default:
                break;
        }
    }
}
