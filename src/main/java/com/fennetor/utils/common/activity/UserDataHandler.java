/*
 * Fills UserDataActivity's profile views from activity.userInfo. Code 1 first sets the avatar,
 * loaded with a fade-in by Universal Image Loader or using the default avatar when the URL is
 * empty. Because case 1 has no break, it then runs case 2, which refreshes only the text fields.
 * Other codes do nothing.
 */
package com.fennetor.utils.common.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.fennetor.utils.ImageOptionsHelper;
import com.fennetor.utils.R;

class UserDataHandler extends Handler {
	final UserDataActivity activity;

	UserDataHandler(UserDataActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:
			// 显示头像，之后继续刷新资料
			if (!TextUtils.isEmpty(activity.userInfo.getData().getAvatar())) {
				ImageLoader.getInstance().displayImage(
						activity.userInfo.getData().getAvatar(),
						activity.avatarImage, ImageOptionsHelper.getFadeInEffect());
			} else {
				activity.avatarImage.setImageResource(R.mipmap.default_avatar);
			}
		case 2:
			// 刷新资料
			if (activity.userInfo.getData() != null) {
				if (!TextUtils.isEmpty(activity.userInfo.getData().getNick_name())) {
					activity.nameText.setText(activity.userInfo.getData().getNick_name());
				} else {
					// setText(null) blanks the view, so a value removed on the server does not
					// linger from an earlier fill.
					activity.nameText.setText(null);
				}
				if (!TextUtils.isEmpty(activity.userInfo.getData().getSex())) {
					// Only "male" shows 男. Any other non-empty value, such as "female" or
					// "unknown", shows 女.
					if (activity.userInfo.getData().getSex().equals("male")) {
						activity.sexText.setText("男");
					} else {
						activity.sexText.setText("女");
					}
				} else {
					activity.sexText.setText(null);
				}
				if (!TextUtils.isEmpty(activity.userInfo.getData().getMobile())) {
					activity.telText.setText(activity.userInfo.getData().getMobile());
				} else {
					activity.telText.setText(null);
				}
				if (!TextUtils.isEmpty(activity.userInfo.getData().getAddress())) {
					activity.addressText.setText(activity.userInfo.getData().getAddress());
				} else {
					activity.addressText.setText(null);
				}
				if (!TextUtils.isEmpty(activity.userInfo.getData().getArea())) {
					activity.areaText.setText(activity.userInfo.getData().getArea());
				} else {
					activity.areaText.setText(null);
				}
				if (!TextUtils.isEmpty(activity.userInfo.getData().getSign())) {
					activity.signText.setText(activity.userInfo.getData().getSign());
				} else {
					activity.signText.setText(null);
				}
			}
		default:
			break;
		}
	}
}
