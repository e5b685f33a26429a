/*
 * Builds the start-city filter list once the current location is known, preselects the city whose
 * name matches that location and then loads the first page of freight. On a 200 status it prepends
 * a "不限" entry with id "0" to the server items and clears every check and selection flag before
 * matching. The chosen id is written to the fragment's request parameters, to its startCityId
 * field and to the application-wide BaseApplication.startCityId. A 500 status goes to the shared
 * error handler, and a failed request swaps the list for the no-data layout.
 */
package com.fennetor.driver.fragment;

import android.view.View;

import com.fennetor.driver.api.ApiUrls;
import com.fennetor.driver.base.ParamsBuilder;
import com.fennetor.driver.base.BaseApplication;
import com.fennetor.driver.bean.CarTypeInfo;
import com.fennetor.driver.utils.DriverUtils;
import com.fennetor.utils.JsonCallback;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

class CheckListCityCallback implements JsonCallback {
    /**
     * The location receiver whose enclosing fragment holds the city list, the views and the
     * request state.
     */
    final CheckListFragment.LocationReceiver host;

    CheckListCityCallback(CheckListFragment.LocationReceiver locationReceiver) {
        this.host = locationReceiver;
    }

    @Override // com.fennetor.utils.JsonCallback
    public void JsonData(String json) {
        JSONObject parseObject = JSON.parseObject(json);
        if (parseObject.getInteger("status").intValue() == 200) {
            List parseArray = JSON.parseArray(parseObject.getJSONObject("data").getJSONArray("items").toString(), CarTypeInfo.class);
            // An empty items array leaves the list untouched and loads no freight.
            if (parseArray.size() > 0) {
                CarTypeInfo carTypeInfo = new CarTypeInfo();
                carTypeInfo.setId("0");
                carTypeInfo.setName("不限");
                this.host.fragment.startCities.add(carTypeInfo);
                this.host.fragment.startCities.addAll(this.host.fragment.startCities.size(), parseArray);
                // Both flags are reset on every entry, so the only checked entries are those
                // matched below.
                for (int i = 0; i < this.host.fragment.startCities.size(); i++) {
                    ((CarTypeInfo) this.host.fragment.startCities.get(i)).setCheck(false);
                    ((CarTypeInfo) this.host.fragment.startCities.get(i)).setHasSelected(false);
                }
                // Preselect the city matching the current location
                for (int i = 0; i < this.host.fragment.startCities.size(); i++) {
                    // Cities are matched by name, not id, and every matching entry is checked. If
                    // several entries share the name, the last one's id ends up in requestParams,
                    // startCityId and BaseApplication.startCityId. With no match, none of these
                    // change.
                    if (this.host.fragment.currentCity.equals(((CarTypeInfo) this.host.fragment.startCities.get(i)).getName())) {
                        // The filter button shows the located city name and is marked selected
                        // only when a match is found.
                        this.host.fragment.sendRadio.setText(this.host.fragment.currentCity);
                        this.host.fragment.requestParams.put("start_city_id", ((CarTypeInfo) this.host.fragment.startCities.get(i)).getId());
                        this.host.fragment.startCityId = ((CarTypeInfo) this.host.fragment.startCities.get(i)).getId();
                        BaseApplication.startCityId = this.host.fragment.startCityId;
                        ((CarTypeInfo) this.host.fragment.startCities.get(i)).setCheck(true);
                        this.host.fragment.sendRadio.setSelected(true);
                    }
                }
                // Resetting to page 1 makes the following freight load start from the first page.
                this.host.fragment.page = 1;
                this.host.fragment.loadFreightList(ApiUrls.freightUrl + ParamsBuilder.getInstance().CommonParameter());
            }
        } else if (parseObject.getInteger("status").intValue() == 500) {
            DriverUtils.ErrorCodeDeal(this.host.fragment.context, parseObject);
        }
    }

    @Override // com.fennetor.utils.JsonCallback
    public void ErrorData(Exception e) {
        // Hides the refresh layout and shows the no-data layout in its place.
        this.host.fragment.refreshLayout.setVisibility(View.GONE);
        this.host.fragment.noDataLayout.setVisibility(View.VISIBLE);
    }
}
