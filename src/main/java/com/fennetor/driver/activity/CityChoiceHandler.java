/*
 * Sends the picked city back to the calling screen. On message 11001 the city name comes in
 * msg.obj and its id in msg.arg1. The adapter's current list is saved in the field for the
 * activity's carReportType (1 to 4), and result code 300 is set with city_name, city_id and the
 * list as serializable city_data. The activity finishes after every message, so an unknown code or
 * report type closes it with no result set here.
 */
package com.fennetor.driver.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.Serializable;

class CityChoiceHandler extends Handler {
    private final CityChoiceActivity activity;

    CityChoiceHandler(CityChoiceActivity cityChoiceActivity) {
        activity = cityChoiceActivity;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // This is read before the switch, so an obj that is not a String fails the cast even for
        // codes that are otherwise ignored.
        final String cityName = (String) msg.obj;
        switch (msg.what) {
            case 11001:
                final int cityId = msg.arg1;

                // The four branches differ only in which cityListTypeN field keeps the list, so
                // each report type holds its own list on the activity.
                switch (activity.carReportType) {
                    case 1:
                        activity.cityListType1 = activity.areaAdapter.getmList();

                        Intent data1 = new Intent();
                        data1.putExtra("city_name", cityName);
                        data1.putExtra("city_id", cityId);
                        Bundle bundle = new Bundle();
                        // The cast needs the list from getmList() to be Serializable, such as an
                        // ArrayList, or it throws here.
                        bundle.putSerializable("city_data", (Serializable) activity.cityListType1);
                        data1.putExtras(bundle);
                        // The choice is returned under result code 300, not RESULT_OK.
                        activity.setResult(300, data1);
                        break;
                    case 2:
                        activity.cityListType2 = activity.areaAdapter.getmList();

                        Intent data2 = new Intent();
                        data2.putExtra("city_name", cityName);
                        data2.putExtra("city_id", cityId);
                        Bundle bundle2 = new Bundle();
                        bundle2.putSerializable("city_data", (Serializable) activity.cityListType2);
                        data2.putExtras(bundle2);
                        activity.setResult(300, data2);
                        break;
                    case 3:
                        activity.cityListType3 = activity.areaAdapter.getmList();

                        Intent data3 = new Intent();
                        data3.putExtra("city_name", cityName);
                        data3.putExtra("city_id", cityId);
                        Bundle bundle3 = new Bundle();
                        bundle3.putSerializable("city_data", (Serializable) activity.cityListType3);
                        data3.putExtras(bundle3);
                        activity.setResult(300, data3);
                        break;
                    case 4:
                        activity.cityListType4 = activity.areaAdapter.getmList();

                        Intent data4 = new Intent();
                        data4.putExtra("city_name", cityName);
                        data4.putExtra("city_id", cityId);
                        Bundle bundle4 = new Bundle();
                        bundle4.putSerializable("city_data", (Serializable) activity.cityListType4);
                        data4.putExtras(bundle4);
                        activity.setResult(300, data4);
                        break;
                }
                break;
        }
        // This runs after the switch for every message, including codes and types that matched
        // nothing.
        activity.finish();
    }
}
