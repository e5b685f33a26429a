/*
 * Mirrors the start-side car-type handling for the end side. It rebuilds activity.endCarTypes with
 * the 不限 entry (id "0") first, clears every flag and checks the entry whose id equals
 * activity.endCity. It then opens a CityPopupWindow of type 2 on selectCityLayout. Unlike
 * CarTypeFilterCallback it has no collect-mode branch, so a successful non-empty reply always
 * shows the popup.
 */
package com.fennetor.driver.activity;

import com.fennetor.driver.bean.CarTypeInfo;
import com.fennetor.driver.utils.DriverUtils;
import com.fennetor.driver.view.CityPopupWindow;
import com.fennetor.utils.JsonCallback;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

class CarTypePopupCallback implements JsonCallback {

    final NewTaskListActivity activity;

    CarTypePopupCallback(NewTaskListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void JsonData(String result) {
        // 解析车辆类型接口返回的参数
        JSONObject object = JSON.parseObject(result);
        if (object.getInteger("status") == 200) {
            List<CarTypeInfo> carTypes = JSON.parseArray(object.getJSONArray("data").toString(), CarTypeInfo.class);
            // With no server types nothing is rebuilt or shown, and the previous endCarTypes stay
            // as they were.
            if (carTypes.size() > 0) {
                CarTypeInfo car = new CarTypeInfo();
                car.setId("0");
                car.setName("不限");
                if (activity.endCarTypes.size() > 0) {
                    activity.endCarTypes.clear();
                }
                activity.endCarTypes.add(car);
                // Appending at size() after the single placeholder puts the server types at
                // indices 1 to n.
                activity.endCarTypes.addAll(activity.endCarTypes.size(), carTypes);

                for (int i = 0; i < activity.endCarTypes.size(); i++) {
                    activity.endCarTypes.get(i).setCheck(false);
                    activity.endCarTypes.get(i).setHasSelected(false);
                }

                for (int i = 0; i < activity.endCarTypes.size(); i++) {
                    if (activity.endCity.equals(activity.endCarTypes.get(i).getId())) {
                        activity.endCarTypes.get(i).setCheck(true);
                    } else {
                        activity.endCarTypes.get(i).setCheck(false);
                    }
                }

                CityPopupWindow endPopupWindow = new CityPopupWindow(
                        activity.context, activity.handler, 2, activity.endCarTypes);
                // 显示popwindow
                endPopupWindow.showPopupWindow(activity.selectCityLayout);
            }
        } else if (object.getInteger("status") == 500) {
            // Status 500 goes to DriverUtils.ErrorCodeDeal; other statuses do nothing.
            DriverUtils.ErrorCodeDeal(activity.context, object);
        }
    }

    @Override
    public void ErrorData(Exception e) {

    }
}
