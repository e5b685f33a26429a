package com.fennetor.utils;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * Shows a view in a popup over a dimmed page. The popup shown is kept in popupWindow, which
 * is also named dialog; dismissing either closes it and restores the page.
 */
public class DialogUtils {
	public static PopupWindow popupWindow;
	public static PopupWindow dialog;

	/** Full width, as high as its content. */
	public static void setPopWidthMatchParent(Activity activity, float bgAlpha, View view, int gravity) {
		show(activity, bgAlpha, view, gravity, ViewGroup.LayoutParams.MATCH_PARENT);
	}

	/** As wide and high as its content. */
	public static void setPopByWrapContent(Activity activity, float bgAlpha, View view, int gravity) {
		show(activity, bgAlpha, view, gravity, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	private static void show(Activity activity, float bgAlpha, View view, int gravity, int width) {
		popupWindow = new PopupWindow(view, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		dialog = popupWindow;
		popupWindow.setBackgroundDrawable(new ColorDrawable(0));
		popupWindow.setOutsideTouchable(true);
		setBackgroundAlpha(activity, bgAlpha);
		popupWindow.setOnDismissListener(new PopupDismissListener(activity));
		popupWindow.showAtLocation(activity.getWindow().getDecorView(), gravity, 0, 0);
	}

	static void setBackgroundAlpha(Activity activity, float bgAlpha) {
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		lp.alpha = bgAlpha;
		activity.getWindow().setAttributes(lp);
	}
}
