/*
 * Forwards a brand choice posted to the domestic-brands handler onto the EventBus as a
 * CarBrandInfo, built from arg1 as the id and obj as the name.
 */
package com.fennetor.driver.fragment;

import android.os.Handler;
import android.os.Message;

import com.fennetor.driver.bean.CarBrandInfo;

class DomesticBrandHandler extends Handler {
    final DomesticBrandsFragment fragment;

    DomesticBrandHandler(DomesticBrandsFragment domesticBrandsFragment) {
        this.fragment = domesticBrandsFragment;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        String brandName = (String) message.obj;
        int brandId = message.arg1;
        int what = message.what;
        // Only what codes 11001, 11003 and 14001 are forwarded; other messages are dropped.
        if (what == 11001 || what == 11003 || what == 14001) {
            de.greenrobot.event.EventBus.getDefault().post(new CarBrandInfo(brandId, brandName));
        }
    }
}
