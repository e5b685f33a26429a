/*
 * Handles a tap on one grid cell by sending the SecondConfiguration at its position to the
 * adapter's Handler as a Message whose what is 0x999.
 */
package com.fennetor.utils.common.adapter;

import android.os.Message;
import android.view.View;

class ConfigClickListener implements View.OnClickListener {
    final ConfigAdapter adapter;
    final int position;

    ConfigClickListener(ConfigAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Message msg = new Message();
        msg.obj = adapter.configs.get(position);
        msg.what = 0x999;
        adapter.handler.sendMessage(msg);
    }
}
