/*
 * Static helpers for random strings, masking phone numbers, a throttled sign-out that opens the
 * login screen, and placing a page's configured ad from saved preferences.
 */
package com.fennetor.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.fennetor.utils.common.activity.LoginActivity;
import com.fennetor.utils.common.entity.AppConfig;
import com.fennetor.utils.view.AdsImageView;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import java.util.Random;

/**
 * App-wide helpers of the utils part.
 */
public class AppUtils {

	/**
	 * @param length 生成字符串的长度 (letters and digits, used as the session's AES key)
	 */
	public static String getRandomString(int length) {
		// 36 symbols, each drawn independently with java.util.Random; a length of 0 or less gives
		// an empty string.
		String base = "abcdefghijklmnopqrstuvwxyz0123456789";
		Random random = new Random();
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < length; i++) {
			sb.append(base.charAt(random.nextInt(base.length())));
		}
		return sb.toString();
	}

	/**
	 * "13800138000" becomes "138****8000"; null or 6 characters or fewer give "".
	 */
	public static String HiddenMiddleNumberForPhone(String phone) {
		if (TextUtils.isEmpty(phone) || phone.length() <= 6) {
			return "";
		}
		// Characters 3–6 become four asterisks and the rest is kept; a 7-character input ends
		// right after the asterisks.
		return phone.substring(0, 3) + "****" + phone.substring(7);
	}

	/**
	 * Time of the last sign-out run, shared by every caller in the process; its start value of 0
	 * lets the first call through.
	 */
	private static long lastLoginAgain = 0;

	/**
	 * On codes 9003/9004 it forgets the phone, closes the app's screens and opens
	 * the login screen with the message. Repeated calls within 10 s do nothing.
	 */
	public static void ErrorCodeDeal(Context context, String message) {
		// Any call more than 10 000 ms after the previous run goes through, whatever the message.
		if (System.currentTimeMillis() - lastLoginAgain < 10000) {
			return;
		}
		// The time is stored before the work, so a failure further down still blocks repeats for
		// the whole window.
		lastLoginAgain = System.currentTimeMillis();
		SharedPrefsHelper.remove(context, "mobile");
		// Posts the string Exit_APP on the default EventBus before the login screen starts.
		EventBus.getDefault().post("Exit_APP");
		Intent intent = new Intent(context, LoginActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("param", "error_code");
		intent.putExtra("message", message);
		context.startActivity(intent);
	}

	/**
	 * Shows the ad that the app config gives this page (saved by SaveDriverAdsBean), as a banner
	 * at the foot of the page or, for position "middle", as a popup.
	 */
	public static void ADS_Check(Activity activity, String pageKey) {
		String ads = (String) SharedPrefsHelper.get(activity, "driver_ads", "");
		if (TextUtils.isEmpty(ads)) {
			return;
		}
		// The saved JSON is parsed as a DriverAdsBean and pageKey is looked up in it; no entry
		// means no ad.
		AppConfig.DataBean.ADSBean ad = new Gson().fromJson(ads, AppConfig.DataBean.DriverAdsBean.class).get(pageKey);
		if (ad == null) {
			return;
		}
		AdsImageView adsView = new AdsImageView(activity);
		adsView.setScaleType(ImageView.ScaleType.FIT_XY);
		((ViewGroup) activity.findViewById(android.R.id.content)).addView(adsView,
				new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
		adsView.setData(ad);
		// The view is added in every case. For the middle position it stays hidden and
		// Show_Middle_Ad presents the ad; each call adds another view.
		if ("middle".equals(ad.getPosition())) {
			adsView.setVisibility(View.GONE);
			adsView.Show_Middle_Ad();
		}
	}
}
