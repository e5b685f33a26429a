/*
 * Dispatches RegisterActivity's result codes. Code 1 sets the countdown to 60 and posts
 * countdownRunnable on the activity's handler one second later. Code 3 saves the new UserInfo via
 * UserApi, toasts success and records the sign-in. Code 4 toasts a String error from msg.obj. Code
 * 512 opens the client's main screen and finishes registration.
 */
package com.fennetor.utils.common.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.fennetor.utils.ToastUtil;
import com.fennetor.utils.common.api.UserApi;
import com.fennetor.utils.common.entity.UserInfo;

class RegisterHandler extends Handler {
	final RegisterActivity activity;

	RegisterHandler(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			activity.countdown = 60;
			activity.handler.postDelayed(activity.countdownRunnable, 1000);
			ToastUtil.showMsgShort(activity, "验证码发送成功");
			break;
		case 3:
			UserInfo user = (UserInfo) msg.obj;
			new UserApi().saveUserInfo(activity, activity, user,
					activity.cid, activity.commonParams, activity.url,
					activity.codeHandler);
			ToastUtil.showMsgShort(activity, "注册成功");
			com.umeng.analytics.MobclickAgent.onProfileSignIn(user.getMobile());
			break;
		case 4:
			String errorMsg = (String) msg.obj;
			ToastUtil.showMsgShort(activity, errorMsg);
			break;
		case 512:
			// Only a main_<clientType>:// URI is given, so the system picks the target activity by
			// that scheme.
			Uri uri = Uri.parse("main_" + activity.clientType + "://");
			Intent intent = new Intent(null, uri);
			activity.startActivity(intent);
			activity.finish();
			break;
		default:
			break;
		}
		super.handleMessage(msg);
	}
}
