/*
 * Dispatches LoginActivity's result codes. Code 1 runs a 60-second ButtonCountdownTimer on
 * btnGetCode that ticks every second. Code 1005 saves the logged-in UserInfo via UserApi, toasts
 * success and reports the sign-in to MobclickAgent. Code 1006 toasts the String carried in
 * msg.obj. Code 512 opens the client's main screen and closes login. Other codes are ignored.
 */
package com.fennetor.utils.common.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.fennetor.utils.ButtonCountdownTimer;
import com.fennetor.utils.ToastUtil;
import com.fennetor.utils.common.api.UserApi;
import com.fennetor.utils.common.entity.UserInfo;

class LoginHandler extends Handler {
	final LoginActivity activity;

	LoginHandler(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			ToastUtil.showMsgShort(activity.getBaseContext(), "验证码发送成功");
			// 开始倒计时
			activity.codeCountdown = new ButtonCountdownTimer(activity.btnGetCode, 60000,
					1000);
			// Each successful send builds a fresh instance, replacing the one previously held in
			// codeCountdown.
			activity.codeCountdown.start();
			break;
		case 1005:
			UserInfo user = (UserInfo) msg.obj;
			// The save is given activity.handler, the same handler that receives these codes.
			new UserApi().saveUserInfo(activity,
					activity, user, activity.cid,
					activity.commonParams, activity.url, activity.handler);
			ToastUtil.showMsgShort(activity, "登录成功");
			com.umeng.analytics.MobclickAgent.onProfileSignIn(user.getMobile());
			break;
		case 1006:
			String errorMsg = (String) msg.obj;
			ToastUtil.showMsgShort(activity, errorMsg);
			break;
		case 512:
			Uri uri = Uri.parse("main_" + activity.clientType
					+ "://");
			Intent intent = new Intent(null, uri);
			activity.startActivity(intent);
			activity.finish();
			break;
		default:
			break;
		}
	}
}
