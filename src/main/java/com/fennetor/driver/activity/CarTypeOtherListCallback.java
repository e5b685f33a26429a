/*
 * Loads CarTypeInfo choices from data.items of a status 200 reply into the activity's
 * RecyclerView. The entry whose id equals the activity's carOuttimeId is pre-checked, and the rows
 * go into a new AreaSelectAdapter that reports taps through the activity's handler. Other
 * statuses, empty lists and transport errors leave the list unchanged.
 */
package com.fennetor.driver.activity;

import com.fennetor.driver.adapter.AreaSelectAdapter;
import com.fennetor.driver.bean.CarTypeInfo;
import com.fennetor.utils.JsonCallback;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

class CarTypeOtherListCallback implements JsonCallback {

    final VehicleRelatedSelectionActivity activity;

    CarTypeOtherListCallback(VehicleRelatedSelectionActivity vehicleRelatedSelectionActivity) {
        activity = vehicleRelatedSelectionActivity;
    }

    @Override
    public void JsonData(String response) {
        JSONObject jsonObject = JSON.parseObject(response);
        Integer status = jsonObject.getInteger("status");
        if (status == 200) {
            JSONObject dataObject = jsonObject.getJSONObject("data");
            JSONArray array = dataObject.getJSONArray("items");
            List<CarTypeInfo> items = JSON.parseArray(array.toString(), CarTypeInfo.class);
            // Nothing is replaced when the array is empty, so the earlier rows remain.
            if (items.size() > 0) {
                for (int i = 0; i < items.size(); i++) {
                    // carOuttimeId must be non-null. Every row is set explicitly, so only ids
                    // equal to it end up checked.
                    if (activity.carOuttimeId.equals(items.get(i).getId())) {
                        items.get(i).setCheck(true);
                    } else {
                        items.get(i).setCheck(false);
                    }
                }
                // Writes the same areaAdapter field as the other car type callbacks, so the last
                // reply handled decides what is shown.
                activity.areaAdapter = new AreaSelectAdapter(activity, items, activity.handler,
                        1);
                activity.recyclerView.setAdapter(activity.areaAdapter);
            }
        }
    }

    @Override
    public void ErrorData(Exception e) {
    }
}
