/*
 * Works like SetAddressAndDismissListener but writes the chosen CityAreaPicker address into
 * oidAreaText before closing the static DialogUtils.dialog.
 */
package com.fennetor.driver.activity;

import android.view.View;

import com.fennetor.utils.DialogUtils;
import com.fennetor.utils.view.CityAreaPicker;

/**
 * 配置第二区域并隐藏对话框回调
 */

class SetSecondAddressAndDismissListener implements View.OnClickListener {
	final ETCCardActivity activity;

	SetSecondAddressAndDismissListener(ETCCardActivity etcCardActivity) {
		activity = etcCardActivity;
	}

	@Override
	public void onClick(View v) {
		activity.oidAreaText.setText(CityAreaPicker.getAddress());
		DialogUtils.dialog.dismiss();
	}
}
