/*
 * Handles the server reply for the start-city list. On status 200 it turns data.items into
 * CarTypeInfo entries, adds a leading catch-all entry and the cities to the fragment's
 * startCities, resets check and selection marks, then shows a CityPopupWindow. Status 500 goes to
 * DriverUtils.ErrorCodeDeal, and any other status is ignored. It reads and writes
 * CheckListFragment's fields directly, so that fragment owns the list and the handler that
 * receives the pick.
 */
package com.fennetor.driver.fragment;

import com.fennetor.driver.bean.CarTypeInfo;
import com.fennetor.driver.utils.DriverUtils;
import com.fennetor.driver.view.CityPopupWindow;
import com.fennetor.utils.JsonCallback;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

//加载发货地
class SendCityCallback implements JsonCallback{

    SendCityCallback(CheckListFragment checkListFragment) {
        fragment = checkListFragment;
    }

    /**
     * The fragment whose context, handler, filterType, startCities and selectedEndCityId this
     * callback reads and changes.
     */
    final CheckListFragment fragment;

    /**
     * Builds the start city choices: a "不限" entry with id "0" comes first, then the server cities.
     * The popup opens only when the server returned at least one city.
     */
    @Override
    public void JsonData(String content) {

        JSONObject result = JSON.parseObject(content);
        if (result.getInteger("status").equals(200)) {
            JSONObject data = result.getJSONObject("data");
            // The items array is written back to JSON text and parsed again as a CarTypeInfo list,
            // keeping its order.
            List<CarTypeInfo> tempTypes = JSON.parseArray(data.getJSONArray("items").toString(), CarTypeInfo.class);
            // An empty items array leaves startCities untouched and shows no popup.
            if (tempTypes.size() > 0) {
                CarTypeInfo allTypes = new CarTypeInfo();

                allTypes.setId("0");
                allTypes.setName("不限");
                // Appended to fragment.startCities as it stands; this method does not clear the
                // list first.
                fragment.startCities.add(allTypes);
                // Inserting at size() appends, so a list that was empty beforehand ends up as
                // [catch-all, city1, city2, …].
                fragment.startCities.addAll(fragment.startCities.size(), tempTypes);
                // Check marks are reset on every entry before the popup is shown.
                for (int i = 0; i < fragment.startCities.size(); i++) ((CarTypeInfo) fragment.startCities.get(i)).setCheck(false);

                // An empty or "0" selection means nothing was chosen, so no entry is marked.
                // Otherwise only the entry whose id matches is marked.
                if ("".equals(fragment.selectedEndCityId) || "0".equals(fragment.selectedEndCityId)) {
                    for (int i = 0; i < fragment.startCities.size(); i++) {
                        ((CarTypeInfo) fragment.startCities.get(i)).setHasSelected(false);
                    }
                } else {
                    for (int i = 0; i < fragment.startCities.size(); i++) {
                        if (fragment.selectedEndCityId.equals(((CarTypeInfo) fragment.startCities.get(i)).getId())) {
                            ((CarTypeInfo) fragment.startCities.get(i)).setHasSelected(true);
                        } else {
                            ((CarTypeInfo) fragment.startCities.get(i)).setHasSelected(false);
                        }
                    }
                }

                //显示车型弹窗
                CityPopupWindow popup = new CityPopupWindow(fragment.context, fragment.handler, fragment.filterType, fragment.startCities);
                // Anchored at currentTaskLayout. The choice comes back through fragment.handler.
                popup.showPopupWindow(fragment.currentTaskLayout);
            }
        } else if (result.getInteger("status").equals(500)) {
            DriverUtils.ErrorCodeDeal(fragment.context, result);
        }
    }

    /**
     * Network or parse failures reported here change nothing and show nothing.
     */
    @Override
    public void ErrorData(Exception ex) {

    }
}
