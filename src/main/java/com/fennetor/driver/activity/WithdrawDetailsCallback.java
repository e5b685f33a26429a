/*
 * Fills the withdrawal detail screen from the server reply. On status 200 with non-empty data and
 * items, it shows the amount, withdrawal type, payment status, creation time, record id, detailed
 * method and account. The account is passed through DriverUtils.ShowNumberForBankCard unless the
 * method equals the string compared below. Status 500 goes to DriverUtils.ErrorCodeDeal, and other
 * statuses and request errors change nothing.
 */
package com.fennetor.driver.activity;

import com.fennetor.driver.utils.DriverUtils;
import com.fennetor.utils.JsonCallback;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

class WithdrawDetailsCallback implements JsonCallback {
    private final WithdrawDetailsActivity activity;

    WithdrawDetailsCallback(WithdrawDetailsActivity withdrawDetailsActivity) {
        activity = withdrawDetailsActivity;
    }

    @Override
    public void JsonData(String json) {
        JSONObject responseObj = JSON.parseObject(json);
        if (responseObj.getInteger("status") == 200) {
            JSONObject dataObj = responseObj.getJSONObject("data");
            // An empty data or items object skips every update, so the views keep whatever they
            // showed before.
            if (!dataObj.isEmpty()) {
                JSONObject itemsObj = dataObj.getJSONObject("items");
                if (!itemsObj.isEmpty()) {
                    activity.tvOutMoney.setText(itemsObj.getString("take_money"));
                    activity.tvWithdrawals.setText(itemsObj.getString("pay_type_name"));
                    activity.tvStatus.setText(itemsObj.getString("pay_status_name"));
                    activity.tvTime.setText(itemsObj.getString("create_datetime"));
                    activity.tvNumber.setText(itemsObj.getString("id"));
                    activity.tvWithdrawMode.setText(itemsObj.getString("pay_type_name_detail"));
                    // The constant comes first in equals, so a missing pay_type_name_detail (null)
                    // counts as no match and takes the bank-card branch.
                    if ("支付宝".equals(itemsObj.getString("pay_type_name_detail"))) {
                        activity.tvWithdrawNumber.setText(itemsObj.getString("pay_account"));
                    } else {
                        String cardNo = itemsObj.getString("pay_account");
                        // Only this branch formats the account. In the branch above the account is
                        // shown exactly as received.
                        activity.tvWithdrawNumber.setText(DriverUtils.ShowNumberForBankCard(cardNo));
                    }
                }
            }
        } else if (responseObj.getInteger("status") == 500) {
            DriverUtils.ErrorCodeDeal(activity, responseObj);
        }
    }

    @Override
    public void ErrorData(Exception e) {

    }
}
