/*
 * Clears the static submitting flag of RechargeIntegrationActivity when message 10008 arrives;
 * every other message is ignored. Because the flag is static, it is shared by all instances of
 * that activity.
 */
package com.fennetor.driver.activity;

import android.os.Handler;
import android.os.Message;

class RechargeIntegrationHandler extends Handler {

    final RechargeIntegrationActivity activity;

    RechargeIntegrationHandler(RechargeIntegrationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 10008:
                RechargeIntegrationActivity.submitting = false;
                break;
            default:
                break;
        }
    }
}
