/*
 * Handles the server response for the fragment's second vehicle-type filter and shows the options
 * in a CityPopupWindow anchored on selectLayout, passing the fragment's handler and current
 * filterType. A 500 status goes to the shared error handler. Other statuses, an empty items array
 * and network errors show nothing.
 */
package com.fennetor.driver.fragment;

import com.fennetor.driver.bean.CarTypeInfo;
import com.fennetor.driver.utils.DriverUtils;
import com.fennetor.driver.view.CityPopupWindow;
import com.fennetor.utils.JsonCallback;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * Fills carTypeList, a list separate from endCities, with a "不限" entry and the server items, then
 * opens the popup.
 */
class CheckListSecondTypeCallback implements JsonCallback {
    final CheckListFragment fragment;

    CheckListSecondTypeCallback(CheckListFragment checkListFragment) {
        this.fragment = checkListFragment;
    }

    @Override // com.fennetor.utils.JsonCallback
    public void JsonData(String json) {
        JSONObject parseObject = JSON.parseObject(json);
        if (parseObject.getInteger("status").intValue() == 200) {
            List parseArray = JSON.parseArray(parseObject.getJSONObject("data").getJSONArray("items").toString(), CarTypeInfo.class);
            if (parseArray.size() > 0) {
                CarTypeInfo carTypeInfo = new CarTypeInfo();
                carTypeInfo.setId("0");
                carTypeInfo.setName("不限");
                // The "不限" entry with id "0" goes in first, ahead of the server items, and both
                // are added after anything carTypeList already holds.
                this.fragment.carTypeList.add(carTypeInfo);
                this.fragment.carTypeList.addAll(this.fragment.carTypeList.size(), parseArray);
                // Every check mark is cleared so the popup opens with nothing selected.
                for (int i = 0; i < this.fragment.carTypeList.size(); i++) {
                    ((CarTypeInfo) this.fragment.carTypeList.get(i)).setCheck(false);
                }
                // Unlike the car-length popup, this one uses the four-argument CityPopupWindow
                // constructor.
                new CityPopupWindow(this.fragment.context, this.fragment.handler, this.fragment.filterType, this.fragment.carTypeList).showPopupWindow(this.fragment.selectLayout);
            }
        } else if (parseObject.getInteger("status").intValue() == 500) {
            DriverUtils.ErrorCodeDeal(this.fragment.context, parseObject);
        }
    }

    @Override // com.fennetor.utils.JsonCallback
    public void ErrorData(Exception e) {
    }
}
