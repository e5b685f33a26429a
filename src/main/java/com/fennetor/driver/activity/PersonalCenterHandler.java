/*
 * Routes two messages for the personal-center screen. Message 10008 clears the static
 * goldrushOpened flag, and message 2457 passes its SecondConfiguration object to
 * handleConfiguration; other codes are ignored.
 */
package com.fennetor.driver.activity;

import android.os.Handler;
import android.os.Message;

import com.fennetor.utils.common.entity.SecondConfiguration;

class PersonalCenterHandler extends Handler {

    final PersonalCenterActivity activity;

    PersonalCenterHandler(PersonalCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 10008:
                // The flag is static, so clearing it affects every PersonalCenterActivity
                // instance.
                PersonalCenterActivity.goldrushOpened = false;
                break;
            case 2457:
                activity.handleConfiguration((SecondConfiguration) msg.obj);
                break;
            default:
                break;
        }
    }

}
