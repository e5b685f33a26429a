package com.fennetor.driver.fragment;

import android.os.Handler;
import android.os.Message;

import com.fennetor.driver.bean.CarBrandInfo;

/**
 * Posts CarBrandInfo(arg1, obj) to EventBus for three message codes and ignores all others.
 */
class DomesticBrandHandler extends Handler {
    final DomesticBrandsFragment fragment;

    DomesticBrandHandler(DomesticBrandsFragment domesticBrandsFragment) {
        this.fragment = domesticBrandsFragment;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        // obj is cast to String for every message, before what is checked.
        String str = (String) message.obj;
        int i = message.arg1;
        int i2 = message.what;
        if (i2 == 11001 || i2 == 11003 || i2 == 14001) {
            de.greenrobot.event.EventBus.getDefault().post(new CarBrandInfo(i, str));
        }
    }
}
