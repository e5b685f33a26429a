/*
 * Receives a pick from the popup's adapters, passes it on to the popup's target handler, then
 * closes the popup. Incoming codes 11001 to 11004 map to outgoing 10001 to 10004 for areas,
 * sub-areas, car lengths and car types. The name in obj and the id in arg1 are passed on
 * unchanged. The adapter's current list is stored on the popup and attached under the key
 * "city_data". selected is set before dismiss, so the dismiss listener sends no cancel message.
 */
package com.fennetor.driver.view;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.Serializable;

/**
 * {@link Handler} that forwards the selection made in the popupWindow and closes it
 */
class CityResultHandler extends Handler {
     final CityPopupWindow popup;
    CityResultHandler(CityPopupWindow cityPopupWindow) {
        popup = cityPopupWindow;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // obj must be a String or null; any other type makes this cast throw ClassCastException.
        String name = (String) msg.obj;
        int id = msg.arg1;
        switch (msg.what) {
            case 11001:
                popup.areaList = popup.areaAdapter.getmList();
                Message codeDataMessage = new Message();
                codeDataMessage.what = 10001;
                codeDataMessage.obj = name;
                codeDataMessage.arg1 = id;

                Bundle areaDataBundle = new Bundle();
                // The cast throws ClassCastException unless the adapter's list is Serializable.
                areaDataBundle.putSerializable("city_data", (Serializable) popup.areaList);

                codeDataMessage.setData(areaDataBundle);
                popup.targetHandler.sendMessage(codeDataMessage);
                break;
            case 11002:
                popup.subAreaList = popup.areaAdapter.getmList();
                Message codeDataMessage1 = new Message();
                codeDataMessage1.what = 10002;
                codeDataMessage1.obj = name;
                codeDataMessage1.arg1 = id;

                Bundle areaDataBundle1 = new Bundle();
                areaDataBundle1.putSerializable("city_data", (Serializable) popup.subAreaList);

                codeDataMessage1.setData(areaDataBundle1);
                popup.targetHandler.sendMessage(codeDataMessage1);
                break;
            case 11003:
                // Only the car-length constructor creates carLengthAdapter; the other three codes
                // read from areaAdapter.
                popup.carLengthList = popup.carLengthAdapter.getmList();
                Message codeDataMessage2 = new Message();
                codeDataMessage2.what = 10003;
                codeDataMessage2.obj = name;
                codeDataMessage2.arg1 = id;

                Bundle areaDataBundle2 = new Bundle();
                areaDataBundle2.putSerializable("city_data", (Serializable) popup.carLengthList);

                codeDataMessage2.setData(areaDataBundle2);
                popup.targetHandler.sendMessage(codeDataMessage2);
                break;
            case 11004:

                popup.carTypeList = popup.areaAdapter.getmList();
                Message codeDataMessage3 = new Message();
                codeDataMessage3.what = 10004;
                codeDataMessage3.obj = name;
                codeDataMessage3.arg1 = id;

                Bundle areaDataBundle3 = new Bundle();
                areaDataBundle3.putSerializable("city_data", (Serializable) popup.carTypeList);

                codeDataMessage3.setData(areaDataBundle3);
                popup.targetHandler.sendMessage(codeDataMessage3);
                break;
        }
        // Runs for every message, even one with an unknown code, so any message closes the popup
        // without a cancel notice.
        popup.selected = true;
        popup.dismiss();
    }
}
