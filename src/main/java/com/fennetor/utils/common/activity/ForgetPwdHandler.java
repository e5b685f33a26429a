/*
 * Reacts to ForgetPwdActivity's result codes. Code 1 toasts that the code was sent, sets the
 * countdown to 60 and posts countdownTask one second later on countdownHandler. Code 2 saves the
 * returned UserInfo through UserApi, toasts success and records the sign-in with MobclickAgent
 * under the user's mobile number. Code 512 finishes the screen.
 */
package com.fennetor.utils.common.activity;

import android.os.Handler;
import android.os.Message;

import com.fennetor.utils.ToastUtil;
import com.fennetor.utils.common.api.UserApi;
import com.fennetor.utils.common.entity.UserInfo;

class ForgetPwdHandler extends Handler {
	final ForgetPwdActivity activity;

	ForgetPwdHandler(ForgetPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			ToastUtil.showMsgShort(activity, "验证码发送成功");
			activity.countdown = 60;
			activity.countdownHandler.postDelayed(activity.countdownTask, 1000);
			break;
		case 2:
			UserInfo user = (UserInfo) msg.obj;
			new UserApi().saveUserInfo(activity, activity,
					user, activity.cid,
					activity.commonParams, activity.url, activity.codeHandler);
			ToastUtil.showMsgShort(activity, "密码找回成功");
			com.umeng.analytics.MobclickAgent.onProfileSignIn(user.getMobile());
			break;
		case 512:
			activity.finish();
			break;

		default:
			break;
		}
		super.handleMessage(msg);
	}
}
