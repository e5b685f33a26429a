/*
 * Handles the car-length list response for the check-list filter. On a 200 status it prepends a
 * "不限" entry with id "0" to the server items, clears every check mark and opens a CityPopupWindow
 * anchored on the fragment's selectLayout. A 500 status goes to the shared error handler, and
 * other statuses and network errors do nothing.
 */
package com.fennetor.driver.fragment;

import com.fennetor.driver.bean.CarLengthInfo;
import com.fennetor.driver.utils.DriverUtils;
import com.fennetor.driver.view.CityPopupWindow;
import com.fennetor.utils.JsonCallback;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

class CheckListCarLengthCallback implements JsonCallback {
    final CheckListFragment fragment;

    CheckListCarLengthCallback(CheckListFragment checkListFragment) {
        this.fragment = checkListFragment;
    }

    @Override // com.fennetor.utils.JsonCallback
    public void JsonData(String json) {
        JSONObject parseObject = JSON.parseObject(json);
        if (parseObject.getInteger("status").intValue() == 200) {
            List parseArray = JSON.parseArray(parseObject.getJSONObject("data").getJSONArray("items").toString(), CarLengthInfo.class);
            if (parseArray.size() > 0) {
                // The entries are appended after anything carLengths already holds. An empty items
                // array adds nothing and opens no popup.
                CarLengthInfo carLengthInfo = new CarLengthInfo();
                carLengthInfo.setId("0");
                carLengthInfo.setLength("不限");
                this.fragment.carLengths.add(carLengthInfo);
                this.fragment.carLengths.addAll(this.fragment.carLengths.size(), parseArray);
                // Unchecking every entry makes the popup open with no length preselected.
                for (int i = 0; i < this.fragment.carLengths.size(); i++) {
                    ((CarLengthInfo) this.fragment.carLengths.get(i)).setCheck(false);
                }
                new CityPopupWindow(this.fragment.context, this.fragment.handler, this.fragment.filterType, this.fragment.carLengths, "").showPopupWindow(this.fragment.selectLayout);
            }
        } else if (parseObject.getInteger("status").intValue() == 500) {
            DriverUtils.ErrorCodeDeal(this.fragment.context, parseObject);
        }
    }

    @Override // com.fennetor.utils.JsonCallback
    public void ErrorData(Exception e) {
    }
}
