/*
 * Reacts to the bottom tab RadioGroup in MainActivity by restyling the list and order tabs for the
 * current skin, showing or hiding the title bar, and showing the fragment at the checked button's
 * position. Choosing the order tab while logged out moves the check back to the list tab.
 */
package com.fennetor.driver.activity;

import android.view.View;
import android.widget.RadioGroup;

import com.fennetor.driver.R;
import com.fennetor.driver.utils.DriverUtils;
import com.fennetor.utils.LogUtil;

/**
 * 底部选项卡选中事件监听
 */

class MainTabCheckedListener implements RadioGroup.OnCheckedChangeListener {
	final MainActivity activity;

	/**
	 * 底部选项卡选中事件监听
	 */

	MainTabCheckedListener(MainActivity mainActivity) {
		activity = mainActivity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		View checkedButton = group.findViewById(checkedId);
		// The button's child position in the group doubles as the index into activity.fragments,
		// so that list must follow the order of the buttons.
		int checkedIndex = group.indexOfChild(checkedButton);
		switch (checkedButton.getId()) {
			case R.id.rb_list:
				// skinFlag 0 only recolours the tab text, 1 also swaps the main and title
				// backgrounds, and any other value changes none of them.
				switch (activity.skinFlag) {
					case 0:// 默认样式
						activity.listRadio.setTextColor(activity.getResources().getColor(R.color.blue));
						break;
					case 1:
						activity.mainLayout.setBackgroundResource(R.color.new_year_read);
						activity.titleLayout.setBackgroundResource(R.mipmap.bg_happy_newyear);
						activity.listRadio.setTextColor(activity.getResources().getColor(R.color.new_year_read));
						break;
				}
				activity.titleBar.setVisibility(View.VISIBLE);
				activity.orderRadio.setTextColor(activity.getResources().getColor(R.color.txt_title));
				break;
			case R.id.rb_order:
				if (DriverUtils.whether_logged_in(activity, activity)) {
					switch (activity.skinFlag) {
						case 0:
							activity.orderRadio.setTextColor(activity.getResources().getColor(R.color.blue));
							break;
						case 1:
							activity.mainLayout.setBackgroundResource(R.color.new_year_read);
							activity.titleLayout.setBackgroundResource(R.mipmap.new_year2);
							activity.orderRadio.setTextColor(activity.getResources().getColor(R.color.new_year_read));
							break;
					}
					activity.titleBar.setVisibility(View.GONE);
					activity.listRadio.setTextColor(activity.getResources().getColor(R.color.txt_title));
				} else {
					LogUtil.e("点击任务跟踪时，当前为未登录状态");
					// Checking listRadio from inside this listener fires onCheckedChanged again
					// for rb_list, which applies the list tab styling.
					activity.orderRadio.setChecked(false);
					activity.listRadio.setChecked(true);
				}
				break;
			default:
		}

		// These backgrounds are reset for every change, whichever tab was chosen.
		activity.listRadio.setBackgroundResource(R.drawable.rb_bg_left);
		activity.orderRadio.setBackgroundResource(R.drawable.rb_bg_right);
		activity.tabGroup.setBackgroundResource(R.drawable.sel_bg_whiteline);
		// The fragment is switched only for a logged-in user.
		if (DriverUtils.whether_Logined(activity)) {
			activity.showFragment(activity.fragments.get(checkedIndex));
		}
	}

}
