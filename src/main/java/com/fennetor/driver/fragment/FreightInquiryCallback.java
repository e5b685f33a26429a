/*
 * Parses a freight list reply for CheckListFragment. Status 200 stores data.pages in totalPages
 * and passes the items, parsed as FreightInquiryInfo, to showFreightList. Status 500 goes to
 * DriverUtils.ErrorCodeDeal, and other statuses change nothing.
 */
package com.fennetor.driver.fragment;

import com.fennetor.driver.bean.FreightInquiryInfo;
import com.fennetor.driver.utils.DriverUtils;
import com.fennetor.utils.JsonCallback;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * 请求结果
 */

class FreightInquiryCallback implements JsonCallback{

    FreightInquiryCallback(CheckListFragment checkListFragment) {
        fragment = checkListFragment;
    }

    final CheckListFragment fragment;

    @Override
    public void JsonData(String content) {
        JSONObject result = JSON.parseObject(content);
        if (result.getInteger("status").equals(200)) {
            JSONObject data = result.getJSONObject("data");

            // totalPages is set before the list is shown.
            fragment.totalPages = data.getInteger("pages");

            List<FreightInquiryInfo> list = JSON.parseArray(data.getJSONArray("items").toString(), FreightInquiryInfo.class);

            fragment.showFreightList(list);

        } else if (result.getInteger("status").equals(500)) {
            DriverUtils.ErrorCodeDeal(fragment.context, result);
        }
    }

    @Override
    public void ErrorData(Exception ex) {
        // A failed request only stops both animations; the list is left as it was.
        fragment.refreshLayout.endRefreshing();
        fragment.refreshLayout.endLoadingMore();
    }
}
