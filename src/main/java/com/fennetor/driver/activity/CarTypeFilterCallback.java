/*
 * Parses the car-type list reply for the start-side filter and rebuilds activity.startCarTypes
 * with a synthetic 不限 entry (id "0") in front of the server entries. Every entry is reset, then
 * the one whose id equals activity.startCity is checked. Outside collect mode the list is shown in
 * a CityPopupWindow of type 1 anchored to selectCityLayout. In collect mode the popup is skipped
 * and page 1 of the orders is reloaded instead.
 */
package com.fennetor.driver.activity;

import com.fennetor.driver.bean.CarTypeInfo;
import com.fennetor.driver.utils.DriverUtils;
import com.fennetor.driver.view.CityPopupWindow;
import com.fennetor.utils.JsonCallback;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

class CarTypeFilterCallback implements JsonCallback {

    final NewTaskListActivity activity;

    CarTypeFilterCallback(NewTaskListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void JsonData(String result) {
        // 解析车辆类型接口返回的参数
        JSONObject object = JSON.parseObject(result);
        if (object.getInteger("status") == 200) {
            List<CarTypeInfo> carTypes = JSON.parseArray(object.getJSONArray("data").toString(), CarTypeInfo.class);
            // An empty data array leaves the previous list and the screen untouched.
            if (carTypes.size() > 0) {
                CarTypeInfo car = new CarTypeInfo();
                car.setId("0");
                car.setName("不限");
                if (activity.startCarTypes.size() > 0) {
                    activity.startCarTypes.clear();
                }
                // The placeholder goes first so it sits at index 0; for example, three server
                // types give a list of four with 不限 at the top.
                activity.startCarTypes.add(car);
                activity.startCarTypes.addAll(activity.startCarTypes.size(), carTypes);

                // Both flags are cleared on every entry, so after the next loop only the matching
                // entry ends up checked.
                for (int i = 0; i < activity.startCarTypes.size(); i++) {
                    activity.startCarTypes.get(i).setCheck(false);
                    activity.startCarTypes.get(i).setHasSelected(false);
                }

                for (int i = 0; i < activity.startCarTypes.size(); i++) {
                    if (activity.startCity.equals(activity.startCarTypes.get(i).getId())) {
                        activity.startCarTypes.get(i).setCheck(true);
                    } else {
                        activity.startCarTypes.get(i).setCheck(false);
                    }
                }

                if (!activity.isCollectMode) {
                    CityPopupWindow startPopupWindow = new CityPopupWindow(
                            activity.context, activity.handler, 1, activity.startCarTypes);
                    // 显示popwindow
                    startPopupWindow.showPopupWindow(activity.selectCityLayout);
                } else {
                    activity.loadOrders(1);
                }
            }
        } else if (object.getInteger("status") == 500) {
            // Status 500 goes to DriverUtils.ErrorCodeDeal; any other status does nothing.
            DriverUtils.ErrorCodeDeal(activity.context, object);
        }
    }

    @Override
    public void ErrorData(Exception e) {

    }
}
