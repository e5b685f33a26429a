/*
 * Shows the expense figures from the server through the fragment's showIncomes, parsing the data
 * object as IncomesInfo. A 500 status goes to the shared error handler.
 */
package com.fennetor.driver.fragment;

import com.fennetor.driver.bean.IncomesInfo;
import com.fennetor.driver.utils.DriverUtils;
import com.fennetor.utils.JsonCallback;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

class ExpendCallback implements JsonCallback {
    final ExpendFragment fragment;

    ExpendCallback(ExpendFragment expendFragment) {
        this.fragment = expendFragment;
    }

    @Override // com.fennetor.utils.JsonCallback
    public void JsonData(String json) {
        JSONObject parseObject = JSON.parseObject(json);
        if (parseObject.getInteger("status").intValue() == 200) {
            JSONObject data = parseObject.getJSONObject("data");
            // An empty data object shows nothing. Statuses other than 200 and 500 are ignored.
            if (!data.isEmpty()) {
                this.fragment.showIncomes(JSON.parseObject(data.toString(), IncomesInfo.class));
            }
        } else if (parseObject.getInteger("status").intValue() == 500) {
            DriverUtils.ErrorCodeDeal(this.fragment.context, parseObject);
        }
    }

    @Override // com.fennetor.utils.JsonCallback
    public void ErrorData(Exception e) {
        // A failed request stops both the refresh and the load-more indicators so neither keeps
        // spinning.
        this.fragment.refreshLayout.endRefreshing();
        this.fragment.refreshLayout.endLoadingMore();
    }
}
