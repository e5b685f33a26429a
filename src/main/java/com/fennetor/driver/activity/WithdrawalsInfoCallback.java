/*
 * Loads the withdrawal page data and pre-fills the amount. On status 200 the data object is parsed
 * into PresentAppPageInfo and stored on the activity, and etvMoney gets getYunbei_normal() capped
 * at maxCashAmount. Status 500 goes to DriverUtils.ErrorCodeDeal, and request errors are ignored.
 */
package com.fennetor.driver.activity;

import com.fennetor.driver.bean.PresentAppPageInfo;
import com.fennetor.driver.utils.DriverUtils;
import com.fennetor.utils.JsonCallback;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

class WithdrawalsInfoCallback implements JsonCallback {
    private final WithdrawalsActivity activity;

    WithdrawalsInfoCallback(WithdrawalsActivity withdrawalsActivity) {
        activity = withdrawalsActivity;
    }

    @Override
    public void JsonData(String json) {
        JSONObject responseObj = JSON.parseObject(json);
        if (responseObj.getInteger("status") == 200) {
            JSONObject dataObj = responseObj.getJSONObject("data");
            if (!dataObj.isEmpty()) {
                activity.presentAppPageInfo = JSON
                        .parseObject(dataObj.toString(), PresentAppPageInfo.class);
                // The string is parsed as a number, so a non-numeric value makes Double.valueOf
                // throw. For example, "30" with a cap of 50 is shown as "30", while "80.5" is
                // above the cap, so the cap itself is shown.
                if (Double.valueOf(activity.presentAppPageInfo.getYunbei_normal())
                        <= activity.maxCashAmount) {
                    activity.etvMoney.setText(activity.presentAppPageInfo.getYunbei_normal());
                } else {
                    // Concatenating with "" turns the cap into text, using Java's default string
                    // form for its type.
                    activity.etvMoney.setText(activity.maxCashAmount + "");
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
