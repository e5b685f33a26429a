/*
 * Sends a tap on an order row to the screen that matches that order's logistics status. For status
 * 0 it first reads the stored ETC and oil card flags; if either is set, it passes a card-check
 * request to DriverUtils, and otherwise it opens the current-task screen. Statuses 1 to 4 open the
 * current task. Status 5 opens the unsettled or the integral screen, depending on settlement
 * status, and -1 opens the abnormal sign screen. The tapped task is kept on the fragment as
 * currentTask.
 */
package com.fennetor.driver.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.fennetor.driver.activity.AbnormalSignActivity;
import com.fennetor.driver.activity.CurrentTaskActivity;
import com.fennetor.driver.activity.MyIntegralActivity;
import com.fennetor.driver.activity.UnliquidatedActivity;
import com.fennetor.driver.api.ApiUrls;
import com.fennetor.driver.base.ParamsBuilder;
import com.fennetor.driver.utils.DriverUtils;
import com.fennetor.utils.SharedPrefsHelper;

/**
 * 类型: 监听器
 * <p/>
 * 描述: 订单项点击监听器
 */
class OrderItemClickListener implements AdapterView.OnItemClickListener {

    final OrderTrackingFragment fragment;

    OrderItemClickListener(OrderTrackingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps are ignored while the loaded task list is empty.
        if (fragment.taskListInfo.getItems().size() > 0) {
            // The offset of one treats position 0 as a header row, so tapping the first order
            // (position 1) picks taskList index 0.
            fragment.currentTask = fragment.taskList.get(position - 1);
            int status = Integer.valueOf(fragment.currentTask.getLogistics_status()).intValue();

            // A status other than -1 or 0 to 5 matches no case, and the tap does nothing.
            switch (status) {
                case 0:

                    // Both flags default to 0 when they were never stored, which leads to the
                    // direct current-task branch below.
                    int etc = (int) SharedPrefsHelper.get(fragment.context, "etc_card_flag", 0);
                    int oil = (int) SharedPrefsHelper.get(fragment.context, "oil_card_flag", 0);
                    String orderId = fragment.currentTask.getOrder_id();

                    // The three card branches build the same check URL and differ only in the
                    // card_type suffix: none when both flags are 1, etc_card or oil_card when only
                    // one is set.
                    if (etc == 1 && oil == 1) {
                        //检查oil_card_flag etc_card_flag 都等于1
                        String url = ApiUrls.checkEtcOilCardUrl + ParamsBuilder.getInstance().BaseParameter() + SharedPrefsHelper.get(fragment.context, "access_token", "");
                        DriverUtils.GetCardETCData(fragment.getActivity(), fragment.orderLayout, fragment.context, url, orderId, status);
                    } else if (etc == 1 && oil == 0) {
                        //检查etc_card_flag 等于1
                        String url = ApiUrls.checkEtcOilCardUrl + ParamsBuilder.getInstance().BaseParameter() + SharedPrefsHelper.get(fragment.context, "access_token", "") + "&card_type=etc_card";
                        DriverUtils.GetCardETCData(fragment.getActivity(), fragment.orderLayout, fragment.context, url, orderId, status);
                    } else if (etc == 0 && oil == 1) {
                        //检查oil_card_flag 等于1
                        String url = ApiUrls.checkEtcOilCardUrl + ParamsBuilder.getInstance().BaseParameter() + SharedPrefsHelper.get(fragment.context, "access_token", "") + "&card_type=oil_card";
                        DriverUtils.GetCardETCData(fragment.getActivity(), fragment.orderLayout, fragment.context, url, orderId, status);
                    } else {
                        // In this branch the fragment starts the activity itself, while the other
                        // statuses start it through the fragment's context.
                        Intent intent = new Intent(fragment.context, CurrentTaskActivity.class);
                        intent.putExtra("orderId", orderId);
                        fragment.startActivity(intent);
                    }
                    break;
                case 1:
                case 2:
                case 3:
                case 4:
                    Intent intent = new Intent(fragment.context, CurrentTaskActivity.class);
                    intent.putExtra("orderId", fragment.currentTask.getOrder_id());
                    fragment.context.startActivity(intent);
                    break;
                case 5:
                    // Settlement status "0" opens the unsettled screen. Any other value opens the
                    // integral screen with the status and a from value of 2.
                    if (fragment.currentTask.getSettlement_status().equals("0")) {
                        Intent intent1 = new Intent(fragment.context, UnliquidatedActivity.class);
                        intent1.putExtra("orderId", fragment.currentTask.getOrder_id());
                        fragment.context.startActivity(intent1);
                    } else {
                        Intent intent2 = new Intent(fragment.context, MyIntegralActivity.class);
                        intent2.putExtra("orderId", fragment.currentTask.getOrder_id());
                        intent2.putExtra("status", status);
                        intent2.putExtra("from", 2);
                        fragment.context.startActivity(intent2);
                    }
                    break;
                case -1:
                    Intent intent3 = new Intent(fragment.context, AbnormalSignActivity.class);
                    intent3.putExtra("orderId", fragment.currentTask.getOrder_id());
                    fragment.context.startActivity(intent3);
                    break;
            }
        }
    }

}
