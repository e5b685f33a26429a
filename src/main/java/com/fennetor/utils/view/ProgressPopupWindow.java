/*
 * Full-screen popup with a transparent background that shows a progress layout just below the
 * status bar; showPopupWindow switches it on and off.
 */
package com.fennetor.utils.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.fennetor.utils.R;

/**
 * 说明：全屏、透明背景的进度PopupWindow
 */
public class ProgressPopupWindow extends PopupWindow {

	private Context mContext;
	private Activity activity;
	private View contentView;

	public ProgressPopupWindow(Context context, Activity activity) {
		this.mContext = context;
		this.activity = activity;

		contentView = LayoutInflater.from(mContext).inflate(R.layout.popwindow_progress, null);
		setContentView(contentView);

		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		setFocusable(true);
		setOutsideTouchable(true);
		// Color 0 is fully transparent, so only the inflated layout shows over the activity.
		ColorDrawable dw = new ColorDrawable(0);
		setBackgroundDrawable(dw);
		setClippingEnabled(false);
		update();
	}

	public void showPopupWindow(View view) {

		// Works as a toggle: a call made while the popup is showing, or made with a null anchor,
		// dismisses it instead of showing it.
		if (!isShowing() && view != null) {
			// The y offset equals the status bar height, so the full-height popup starts just
			// below the bar.
			showAtLocation(view, Gravity.NO_GRAVITY, 0, getStatusBarHeight());
		} else {
			dismiss();
		}
	}

	/**
	 * 获取状态栏的高度
	 * 
	 * @return 状态栏的高度
	 */
	public int getStatusBarHeight() {
		Rect frame = new Rect();
		activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		// The top of the window's visible display frame is the status bar height.
		return frame.top;
	}
}
