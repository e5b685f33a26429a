/*
 * Shows income details from the server through showIncomes and records the page count in the
 * fragment's totalPages. A 500 status goes to the shared error handler, and other statuses are
 * ignored.
 */
package com.fennetor.driver.fragment;

import com.fennetor.driver.bean.IncomesInfo;
import com.fennetor.driver.utils.DriverUtils;
import com.fennetor.utils.JsonCallback;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

class IncomeDetailCallback implements JsonCallback {
    final IncomeFragment fragment;

    IncomeDetailCallback(IncomeFragment incomeFragment) {
        this.fragment = incomeFragment;
    }

    @Override // com.fennetor.utils.JsonCallback
    public void JsonData(String json) {
        JSONObject parseObject = JSON.parseObject(json);
        if (parseObject.getInteger("status").intValue() == 200) {
            JSONObject data = parseObject.getJSONObject("data");
            // totalPages is read from the pages field before the emptiness check, so it is set
            // even when nothing is shown.
            this.fragment.totalPages = data.getInteger("pages");
            if (!data.isEmpty()) {
                this.fragment.showIncomes(JSON.parseObject(data.toString(), IncomesInfo.class));
            }
        } else if (parseObject.getInteger("status").intValue() == 500) {
            DriverUtils.ErrorCodeDeal(this.fragment.context, parseObject);
        }
    }

    @Override // com.fennetor.utils.JsonCallback
    public void ErrorData(Exception e) {
        // A failed request stops both the refresh and the load-more indicators.
        this.fragment.refreshLayout.endRefreshing();
        this.fragment.refreshLayout.endLoadingMore();
    }
}
