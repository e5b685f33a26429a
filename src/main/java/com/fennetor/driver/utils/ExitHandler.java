/*
 * Clears DriverUtils.exitPending on message 10008, which lets ErrorCodeDeal run the forced logout
 * again. Other codes are ignored.
 */
package com.fennetor.driver.utils;

import android.os.Handler;
import android.os.Message;

final class ExitHandler extends Handler {
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 10008:
                DriverUtils.exitPending = false;
                break;
        }
    }
}
