/*
 * Fills the activity's RecyclerView with ShortProvinceInfo choices read from data.items of a
 * status 200 reply. The entry whose id equals the activity's chepaiId is pre-checked, and the rows
 * go into a new ProvinceSelectAdapter that reports taps through the activity's handler. Other
 * statuses, empty lists and transport errors change nothing.
 */
package com.fennetor.driver.activity;

import com.fennetor.driver.adapter.ProvinceSelectAdapter;
import com.fennetor.driver.bean.ShortProvinceInfo;
import com.fennetor.utils.JsonCallback;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

class ProvinceListCallback implements JsonCallback {

    final VehicleRelatedSelectionActivity activity;

    ProvinceListCallback(VehicleRelatedSelectionActivity vehicleRelatedSelectionActivity) {
        activity = vehicleRelatedSelectionActivity;
    }

    @Override
    public void JsonData(String response) {
        JSONObject jsonObject = JSON.parseObject(response);
        Integer status = jsonObject.getInteger("status");
        if (status == 200) {
            JSONObject dataObject = jsonObject.getJSONObject("data");
            JSONArray array = dataObject.getJSONArray("items");
            List<ShortProvinceInfo> items = JSON.parseArray(array.toString(), ShortProvinceInfo.class);
            // With no items the earlier provinceAdapter stays installed.
            if (items.size() > 0) {
                for (int i = 0; i < items.size(); i++) {
                    // chepaiId must be non-null. Every row is set explicitly, so only matching ids
                    // are checked and earlier check state never carries over.
                    if (activity.chepaiId.equals(items.get(i).getId())) {
                        items.get(i).setCheck(true);
                    } else {
                        items.get(i).setCheck(false);
                    }
                }
                // Held in provinceAdapter, separate from the areaAdapter used for vehicle lists.
                activity.provinceAdapter = new ProvinceSelectAdapter(activity, items, activity.handler);
                activity.recyclerView.setAdapter(activity.provinceAdapter);
            }
        }
    }

    @Override
    public void ErrorData(Exception e) {
    }
}
