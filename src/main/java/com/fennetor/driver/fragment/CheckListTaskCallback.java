/*
 * Refreshes the check-list screen's current-task card and pending-task badge from the server's
 * current task details. An empty order_id means there is no active task: loaded is set,
 * isCurreTask is stored as 0 and the card is hidden. Otherwise the card shows the route and
 * scheduled time, and the order id and logistics status are kept. GPS is then requested unless it
 * is globally disabled, and PositionReportService is started for the order. A 500 status hides the
 * card and goes to the shared error handler.
 */
package com.fennetor.driver.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.fennetor.driver.bean.CurrentTaskDetailsInfo;
import com.fennetor.driver.receiver.service.PositionReportService;
import com.fennetor.driver.utils.DriverUtils;
import com.fennetor.utils.DateUtils;
import com.fennetor.utils.JsonCallback;
import com.fennetor.utils.SharedPrefsHelper;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;

class CheckListTaskCallback implements JsonCallback {
    final CheckListFragment fragment;

    CheckListTaskCallback(CheckListFragment checkListFragment) {
        this.fragment = checkListFragment;
    }

    @Override // com.fennetor.utils.JsonCallback
    public void JsonData(String json) {
        JSONObject parseObject = JSON.parseObject(json);
        Gson gson = new Gson();
        if (parseObject.getInteger("status").intValue() == 200) {
            // The data string is mapped with Gson, while the surrounding envelope is read with
            // fastjson.
            CurrentTaskDetailsInfo currentTaskDetailsInfo = gson.fromJson(parseObject.getString("data"), CurrentTaskDetailsInfo.class);
            this.fragment.loaded = TextUtils.isEmpty(currentTaskDetailsInfo.getOrder_id());
            if (this.fragment.loaded) {
                SharedPrefsHelper.put(this.fragment.context, "isCurreTask", 0);
                this.fragment.currentTaskLayout.setVisibility(View.GONE);
            } else {
                SharedPrefsHelper.put(this.fragment.context, "isCurreTask", 1);
                this.fragment.currentTaskLayout.setVisibility(View.VISIBLE);
                this.fragment.startCityView.setText(currentTaskDetailsInfo.getStart_city());
                this.fragment.endCityView.setText(currentTaskDetailsInfo.getEnd_city());
                // schedule_time arrives in seconds and is scaled to milliseconds for formatting;
                // for example, 60 becomes 60000.
                long scheduleTime = Long.valueOf(currentTaskDetailsInfo.getSchedule_time()).longValue() * 1000;
                this.fragment.requiredTimeView.setText(DateUtils.getCurrentPrettyDateTime(scheduleTime));
                this.fragment.orderId = currentTaskDetailsInfo.getOrder_id();
                SharedPrefsHelper.put(this.fragment.context, "orderId", this.fragment.orderId);
                String logistics_status = currentTaskDetailsInfo.getLogistics_status();
                this.fragment.taskState = Integer.valueOf(logistics_status);
                // gpsDisabled is a static flag shared by every instance of the fragment.
                if (!CheckListFragment.gpsDisabled) {
                    this.fragment.openGps(this.fragment.context);
                }
                // While pending is true, later refreshes do not start the position service again;
                // nothing here sets it back to false.
                if (!this.fragment.pending) {
                    this.fragment.pending = true;
                    Intent intent = new Intent(this.fragment.context, PositionReportService.class);
                    intent.putExtra("order_id", this.fragment.orderId);
                    this.fragment.context.startService(intent);
                }
            }
            // The badge sums appointed and compensated tasks whether or not there is a current
            // task. For example, 2 and 3 show "5", while 0 and 0 hide the badge and return.
            int appointTaskCount = Integer.parseInt(currentTaskDetailsInfo.getAppoint_task_num());
            int taskCount = appointTaskCount + Integer.parseInt(currentTaskDetailsInfo.getCompensate_task_num());
            if (taskCount == 0) {
                this.fragment.taskCountLayout.setVisibility(View.GONE);
                return;
            }
            this.fragment.taskCountLayout.setVisibility(View.VISIBLE);
            this.fragment.taskCountView.setText(taskCount + "");
        } else if (parseObject.getInteger("status").intValue() == 500) {
            this.fragment.currentTaskLayout.setVisibility(View.GONE);
            DriverUtils.ErrorCodeDeal(this.fragment.context, parseObject);
        }
    }

    @Override // com.fennetor.utils.JsonCallback
    public void ErrorData(Exception e) {
    }
}
