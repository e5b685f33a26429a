/*
 * Receives messages on this handler's thread; for what code 8193 it stores the OrderDetails from
 * msg.obj on the activity, then passes it to fillData, and ignores any other code.
 */
package com.fennetor.driver.activity;

import android.os.Handler;
import android.os.Message;

import com.fennetor.driver.bean.OrderDetails;

class AbnormalSignHandler extends Handler {
        final AbnormalSignActivity activity;

        AbnormalSignHandler(AbnormalSignActivity activity) {
            this.activity = activity;
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 8193://订单详情
                    activity.orderDetails = (OrderDetails) msg.obj;
                    activity.fillData((OrderDetails) msg.obj);
                    break;
            }
        }
    }
