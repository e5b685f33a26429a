/*
 * Opens a follow-up screen for a tapped unsettled task, chosen by its logistics status parsed as
 * an integer. Status 5 with settlement_status "0" opens UnliquidatedActivity, and status -1 opens
 * AbnormalSignActivity, both with the order id as orderId. Every other combination of status and
 * settlement value does nothing.
 */
package com.fennetor.driver.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.fennetor.driver.bean.TaskListInfo;

class NotSettledItemClickListener implements AdapterView.OnItemClickListener {

    final NotSettledActivity activity;

    NotSettledItemClickListener(NotSettledActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // The status string must be numeric, or Integer.valueOf throws NumberFormatException;
        // position indexes activity.items directly.
        int order_status = Integer.valueOf(activity.items.get(position).getLogistics_status());
        Intent intent;
        switch (order_status) {


            case 5://当前为货物送达  如果是未结算，进入货款结算
                if (activity.items.get(position).getSettlement_status().equals("0")) {
                    intent = new Intent(activity.context, UnliquidatedActivity.class);
                    intent.putExtra("orderId", activity.items.get(position).getOrder_id());
                    activity.context.startActivity(intent);
                }
                break;

            case -1://拒签
                intent = new Intent(activity.context, AbnormalSignActivity.class);
                intent.putExtra("orderId", activity.items.get(position).getOrder_id());
                activity.context.startActivity(intent);
                break;
            default:
                break;
        }
    }
}
