/*
 * Handles MainActivity's messages: code 0 clears the static exitPending flag, code 1 shows the
 * unread-message dot, and other codes change nothing on screen.
 */
package com.fennetor.driver.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.fennetor.driver.bean.AdInfo;

class MainHandler extends Handler {
	final MainActivity activity;

	MainHandler(MainActivity mainActivity) {
		activity = mainActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		AdInfo adInfo;
		switch (msg.what) {
			case 0:
				// exitPending is static, so this reset is shared by every MainActivity instance.
				MainActivity.exitPending = false;
				break;
			case 1:// 显示消息提示小红点
				activity.messageHint.setVisibility(View.VISIBLE);
				break;
			case 7001:
				adInfo = (AdInfo) msg.obj;
				break;
			default:
		}
	}
}
