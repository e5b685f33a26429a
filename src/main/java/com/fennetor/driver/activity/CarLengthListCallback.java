/*
 * Fills the activity's RecyclerView with car-length choices from a server reply. JsonData reads
 * data.items into CarLengthInfo beans and marks as checked the one whose id equals the activity's
 * carLengthId. It then installs a new CarLengthSelectAdapter, which reports taps through the
 * activity's handler. Non-200 replies, empty lists and transport errors leave the current list
 * untouched.
 */
package com.fennetor.driver.activity;

import com.fennetor.driver.adapter.CarLengthSelectAdapter;
import com.fennetor.driver.bean.CarLengthInfo;
import com.fennetor.utils.JsonCallback;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

class CarLengthListCallback implements JsonCallback {

    final VehicleRelatedSelectionActivity activity;

    CarLengthListCallback(VehicleRelatedSelectionActivity vehicleRelatedSelectionActivity) {
        activity = vehicleRelatedSelectionActivity;
    }

    @Override
    public void JsonData(String response) {
        JSONObject jsonObject = JSON.parseObject(response);
        Integer status = jsonObject.getInteger("status");
        if (status == 200) {
            JSONObject dataObject = jsonObject.getJSONObject("data");
            JSONArray array = dataObject.getJSONArray("items");
            List<CarLengthInfo> items = JSON.parseArray(array.toString(), CarLengthInfo.class);
            // An empty items array keeps the previous adapter, so the old choices stay on screen.
            if (items.size() > 0) {
                for (int i = 0; i < items.size(); i++) {
                    // carLengthId must be non-null here. If the ids are a, b and c and carLengthId
                    // equals b, only b is checked. If nothing matches, every row starts unchecked.
                    if (activity.carLengthId.equals(items.get(i).getId())) {
                        items.get(i).setCheck(true);
                    } else {
                        items.get(i).setCheck(false);
                    }
                }
                activity.carLengthAdapter = new CarLengthSelectAdapter(activity, items, activity.handler);
                activity.recyclerView.setAdapter(activity.carLengthAdapter);
            }
        }
    }

    @Override
    public void ErrorData(Exception e) {
    }
}
