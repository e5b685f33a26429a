/*
 * Handler that applies CheckListFragment's filter choices and UI events by writing straight into
 * the fragment's package-visible fields. Messages 10001 to 10004 each carry one chosen filter: the
 * display name in obj, the id in arg1 and the option list as a Serializable under "city_data". For
 * each, the handler stores the list, writes the id into requestParams, updates the matching radio,
 * resets page to 1 and reloads the freight list. Message 10005 unchecks one radio, 10006 closes
 * the loading popup and opens NewTaskListActivity, 10008 clears the static request guard, and any
 * other what value is ignored.
 */
package com.fennetor.driver.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.fennetor.driver.activity.NewTaskListActivity;
import com.fennetor.driver.api.ApiUrls;
import com.fennetor.driver.base.ParamsBuilder;

import java.util.List;

/**
 * 消息处理
 */

class CheckListHandler extends Handler {

    CheckListHandler(CheckListFragment checkListFragment) {
        fragment = checkListFragment;
    }

    /**
     * Target of every filter case; its radios and requestParams must already exist when a message
     * arrives, since each case uses them without a null check.
     */
    final CheckListFragment fragment;

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        int code = msg.what;
        switch (code) {

            case 10001://set start city selected callback
                String startCityName = (String) msg.obj;
                fragment.startCities = (List) msg.getData().getSerializable("city_data");
                // The id is kept as a string in startCityId and sent as start_city_id. Either
                // branch puts the decimal id, so arg1 0 gives "0" and arg1 12 gives "12".
                int selectedStartCityId = msg.arg1;
                fragment.startCityId = selectedStartCityId + "";
                if (selectedStartCityId == 0) fragment.requestParams.put("start_city_id","0");
                else fragment.requestParams.put("start_city_id",fragment.startCityId+"");
                // Marks the radio selected only if it is not already, then clears its checked
                // state, so it ends selected but unchecked.
                if (!fragment.sendRadio.isSelected()) fragment.sendRadio.setSelected(true);
                fragment.sendRadio.setChecked(false);
                fragment.sendRadio.setText(startCityName);
                // Page goes back to 1 before the reload, so the new filter is fetched from the
                // first page.
                fragment.page = 1;

                //刷新数据
                fragment.loadFreightList(ApiUrls.freightUrl + ParamsBuilder.getInstance().CommonParameter());
                break;
            case 10002://set end city selected callback
                String endCityName = (String) msg.obj;
                // Keeps the list in endCities and the end id in selectedEndCityId, which
                // SendCityCallback compares against item ids.
                fragment.endCities = (List) msg.getData().getSerializable("city_data");
                int selectedEndCityId = msg.arg1;
                fragment.selectedEndCityId = selectedEndCityId + "";
                // Same rule as the start city: arg1 is written as its decimal string under
                // end_city_id, so 0 becomes "0".
                if (selectedEndCityId == 0) fragment.requestParams.put("end_city_id","0");
                else fragment.requestParams.put("end_city_id",selectedEndCityId+"");
                if (!fragment.destinationRadio.isSelected())
                    fragment.destinationRadio.setSelected(true);
                fragment.destinationRadio.setChecked(false);
                fragment.destinationRadio.setText(endCityName);
                fragment.page = 1;
                //刷新数据
                fragment.loadFreightList(ApiUrls.freightUrl + ParamsBuilder.getInstance().CommonParameter());
                break;
            // Car-length choice. Its option list also arrives under the "city_data" key and is
            // kept in carLengths.
            case 10003:
                String carLengthName = (String) msg.obj;
                fragment.carLengths = (List) msg.getData().getSerializable("city_data");
                int selectedCarLengthId = msg.arg1;

                // Id 0 shows the name as given, and any other id shows the name with a unit suffix
                // appended. length_id gets the id either way, so arg1 6 puts "6".
                if (selectedCarLengthId == 0) {
                    fragment.requestParams.put("length_id","0");
                    fragment.carLengthRadio.setText(carLengthName);
                } else {
                    fragment.requestParams.put("length_id",selectedCarLengthId + "");
                    fragment.carLengthRadio.setText(carLengthName + "米");
                }
                if (!fragment.carLengthRadio.isSelected())
                    fragment.carLengthRadio.setSelected(true);
                fragment.carLengthRadio.setChecked(false);
                fragment.page = 1;
                //刷新数据
                fragment.loadFreightList(ApiUrls.freightUrl + ParamsBuilder.getInstance().CommonParameter());
                break;
            // Car-type choice, handled like the cities: the list goes into carTypeList, the id
            // into type_id, and the radio text is set to the name.
            case 10004:
                String carTypeName = (String) msg.obj;
                fragment.carTypeList = (List) msg.getData().getSerializable("city_data");
                int selectedCarTypeId = msg.arg1;
                if (selectedCarTypeId == 0) fragment.requestParams.put("type_id","0");
                else fragment.requestParams.put("type_id",selectedCarTypeId+"");
                if (!fragment.carTypeRadio.isSelected()) fragment.carTypeRadio.setSelected(true);
                fragment.carTypeRadio.setChecked(false);
                fragment.carTypeRadio.setText(carTypeName);
                fragment.page = 1;

                //刷新数据
                fragment.loadFreightList(ApiUrls.freightUrl + ParamsBuilder.getInstance().CommonParameter());
                break;
            case 10005:
                // arg1 picks the radio: 1 is send, 2 destination, 3 car length and 4 car type;
                // other values change nothing. Each branch clears checked and sets selected to the
                // value it just read, so the radio ends unchecked with its selected state
                // unchanged. The inner break stops cases from falling through.
                switch (msg.arg1) {
                    case 1:
                        if (!fragment.sendRadio.isSelected()){
                            fragment.sendRadio.setChecked(false);
                            fragment.sendRadio.setSelected(false);
                            break;
                        }else {
                            fragment.sendRadio.setChecked(false);
                            fragment.sendRadio.setSelected(true);
                            break;
                        }

                    case 2:
                        if (!fragment.destinationRadio.isSelected()){
                            fragment.destinationRadio.setChecked(false);
                            fragment.destinationRadio.setSelected(false);
                            break;
                        }else {
                            fragment.destinationRadio.setChecked(false);
                            fragment.destinationRadio.setSelected(true);
                            break;
                        }

                    case 3:
                        if (!fragment.carLengthRadio.isSelected()){
                            fragment.carLengthRadio.setChecked(false);
                            fragment.carLengthRadio.setSelected(false);
                            break;
                        }else {
                            fragment.carLengthRadio.setChecked(false);
                            fragment.carLengthRadio.setSelected(true);
                            break;
                        }

                    case 4:
                        if (!fragment.carTypeRadio.isSelected()){
                            fragment.carTypeRadio.setChecked(false);
                            fragment.carTypeRadio.setSelected(false);
                            break;
                        }else {
                            fragment.carTypeRadio.setChecked(false);
                            fragment.carTypeRadio.setSelected(true);
                            break;
                        }
                }

                break;
            case 10006:
                // loadingPopup may be null, so it is dismissed only when present, before the new
                // screen opens.
                if (fragment.loadingPopup != null) {
                    fragment.loadingPopup.dismiss();
                }
                // Goes through the fragment's own startActivity, so the fragment must still be
                // attached when this message is handled.
                fragment.startActivity(new Intent(fragment.context,NewTaskListActivity.class));
                break;
            case 10008:
                // Clears the static ordersRequesting click guard on CheckListFragment.
                CheckListFragment.ordersRequesting = false;
                break;
        }
    }
}
