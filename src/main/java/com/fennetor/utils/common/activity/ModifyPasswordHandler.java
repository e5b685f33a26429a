/*
 * Reacts to ModifyPasswordActivity's results. Code 1 starts a 60-second ButtonCountdownTimer on
 * getCodeButton that ticks every second. Code 2 saves the returned UserInfo via UserApi, toasts
 * success, records the sign-in with MobclickAgent and ends any running countdown. Code 512
 * broadcasts a system-exit action, then opens LoginActivity and finishes this screen.
 */
package com.fennetor.utils.common.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.fennetor.utils.ButtonCountdownTimer;
import com.fennetor.utils.ToastUtil;
import com.fennetor.utils.common.api.UserApi;
import com.fennetor.utils.common.entity.UserInfo;

class ModifyPasswordHandler extends Handler {
	final ModifyPasswordActivity activity;

	ModifyPasswordHandler(ModifyPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:
			ToastUtil.showMsgShort(activity.getBaseContext(), "验证码发送成功");
			activity.codeCountdown = new ButtonCountdownTimer(activity.getCodeButton, 60000,
					1000);
			activity.codeCountdown.start();
			break;
		case 2:
			UserInfo user = (UserInfo) msg.obj;
			new UserApi().saveUserInfo(activity, activity, user, activity.cid,
					activity.commonParams, activity.url, activity.handler);
			ToastUtil.showMsgShort(activity, "密码修改成功");
			com.umeng.analytics.MobclickAgent.onProfileSignIn(user.getMobile());
			// codeCountdown is only set by case 1, so it is null if no code was sent. onFinish is
			// then called directly rather than waiting for the 60 seconds to run out.
			if (activity.codeCountdown != null) {
				activity.codeCountdown.onFinish();
			}
			break;
		case 512:
			// 退出应用程序
			Intent close = new Intent();
			// The action is built per client type, as com.fennetor.<clientType>.system_exit, and is
			// sent before LoginActivity starts.
			close.setAction("com.fennetor." + activity.clientType + ".system_exit");
			// The broadcast goes out first, then LoginActivity starts, and finishing this activity
			// comes last.
			activity.sendBroadcast(close);
			// 重新登录
			Intent intent = new Intent(activity, LoginActivity.class);
			activity.startActivity(intent);
			activity.finish();
			break;
		default:
			break;
		}
	}
}
