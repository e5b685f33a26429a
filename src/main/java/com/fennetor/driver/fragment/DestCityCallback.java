/*
 * Turns the end-city reply into the fragment's endCities list and opens a CityPopupWindow over it.
 * On 200 the items are parsed into CarTypeInfo, prefixed with a "不限" entry, cleared of old flags
 * and re-checked against selectedEndCityId. On 500 the reply goes to DriverUtils.ErrorCodeDeal.
 * The popup receives the fragment's context, handler and filterType, and is shown at selectLayout.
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
 * Loads the end cities into the fragment's endCities list and opens the filter popup with them.
 */
class DestCityCallback implements JsonCallback {
    final CheckListFragment fragment;

    DestCityCallback(CheckListFragment checkListFragment) {
        this.fragment = checkListFragment;
    }

    @Override // com.fennetor.utils.JsonCallback
    public void JsonData(String json) {
        JSONObject parseObject = JSON.parseObject(json);
        if (parseObject.getInteger("status").intValue() == 200) {
            // Statuses other than 200 and 500 are ignored. A missing data or items node throws
            // here.
            List parseArray = JSON.parseArray(parseObject.getJSONObject("data").getJSONArray("items").toString(), CarTypeInfo.class);
            int i = 0;
            // An empty items array leaves endCities and the screen unchanged, and no popup opens.
            if (parseArray.size() > 0) {
                // The "不限" entry with id "0" always sits at index 0, ahead of the server items.
                CarTypeInfo carTypeInfo = new CarTypeInfo();
                carTypeInfo.setId("0");
                carTypeInfo.setName("不限");
                // Clearing first replaces the list left by an earlier reply. Without it, cities
                // would repeat on each reload.
                if (this.fragment.endCities.size() > 0) {
                    this.fragment.endCities.clear();
                }
                this.fragment.endCities.add(carTypeInfo);
                // Inserting at the current size appends after the id "0" entry. For example, three
                // server cities give a list of four, with the extra entry at index 0.
                this.fragment.endCities.addAll(this.fragment.endCities.size(), parseArray);
                // Both flags are reset on every entry, including the new first one, so check or
                // hasSelected values carried in the parsed data do not survive.
                for (int i2 = 0; i2 < this.fragment.endCities.size(); i2++) {
                    ((CarTypeInfo) this.fragment.endCities.get(i2)).setCheck(false);
                    ((CarTypeInfo) this.fragment.endCities.get(i2)).setHasSelected(false);
                }
                // After the reset, entries whose id equals selectedEndCityId are checked again.
                // An empty id leaves every entry unchecked.
                if (!"".equals(this.fragment.selectedEndCityId)) {
                    // For example, with selectedEndCityId "0" only the first entry is checked. A
                    // saved id that is missing from the new list leaves every entry unchecked.
                    while (i < this.fragment.endCities.size()) {
                        if (this.fragment.selectedEndCityId.equals(((CarTypeInfo) this.fragment.endCities.get(i)).getId())) {
                            ((CarTypeInfo) this.fragment.endCities.get(i)).setCheck(true);
                        } else {
                            ((CarTypeInfo) this.fragment.endCities.get(i)).setCheck(false);
                        }
                        i++;
                    }
                }
                // A new popup is created on each successful non-empty reply, and nothing here
                // closes one opened earlier.
                new CityPopupWindow(this.fragment.context, this.fragment.handler, this.fragment.filterType, this.fragment.endCities).showPopupWindow(this.fragment.selectLayout);
            }
        } else if (parseObject.getInteger("status").intValue() == 500) {
            DriverUtils.ErrorCodeDeal(this.fragment.context, parseObject);
        }
    }

    /**
     * Request failures are ignored: no popup opens and endCities keeps its previous contents.
     */
    @Override // com.fennetor.utils.JsonCallback
    public void ErrorData(Exception e) {
    }
}
