/*
 * Handles the app version check for MainActivity: when the server reports an upgrade it shows an
 * UpdateDialog, forced or optional by the force flag; otherwise a logged-in user gets the
 * advertisement request two seconds later.
 */
package com.fennetor.driver.activity;

import android.os.Handler;

import com.fennetor.driver.bean.VersionInfo;
import com.fennetor.driver.dialog.UpdateDialog;
import com.fennetor.driver.utils.DriverUtils;
import com.fennetor.utils.JsonCallback;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;

class VersionCheckCallback implements JsonCallback {
	final MainActivity activity;

	/**
	 * 版本检测回调
	 * 
	 */
	VersionCheckCallback(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void JsonData(String result) {
		JSONObject obj = JSON.parseObject(result);
		if (obj.getInteger("status") == 200) {
			boolean isnew = obj.getBoolean("isnew");
			boolean upgrade = obj.getBoolean("upgrade");
			boolean force = obj.getBoolean("force");

			JSONObject data = obj.getJSONObject("data");
			// fastjson reads the flags, while the data object is turned back into text and parsed
			// into VersionInfo with Gson.
			VersionInfo versionInfo = new Gson().fromJson(data.toJSONString(), VersionInfo.class);
			if (upgrade) {
				// Both branches build the same dialog and differ only in the boolean after the
				// path, which is true when force is set.
				if (force) {
					UpdateDialog dialog = new UpdateDialog(activity, "更新提示", versionInfo.getInfo(),
							versionInfo.getPath(), true, isnew);
					dialog.show();
				} else {
					UpdateDialog dialog = new UpdateDialog(activity, "更新提示", versionInfo.getInfo(),
							versionInfo.getPath(), false, isnew);
					dialog.show();
				}
			} else {
				if (DriverUtils.whether_Logined(activity)) {
					// new Handler() binds to the calling thread's Looper, so this must run on a
					// thread that has one; the runnable then reads activity.exitHandler.
					new Handler().postDelayed(new AdvertisementRunnable(this), 2000L);
				}
			}
		} else if (obj.getInteger("status") == 500) {

		}
	}

	@Override
	public void ErrorData(Exception error) {
	}
}
