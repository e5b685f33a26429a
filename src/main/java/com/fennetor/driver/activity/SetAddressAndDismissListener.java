/*
 * Copies the address currently chosen in CityAreaPicker into etcAreaText, then closes the dialog
 * held in the static DialogUtils.dialog field.
 */
package com.fennetor.driver.activity;

import android.view.View;

import com.fennetor.utils.DialogUtils;
import com.fennetor.utils.view.CityAreaPicker;

class SetAddressAndDismissListener implements View.OnClickListener {
	final ETCCardActivity activity;

	SetAddressAndDismissListener(ETCCardActivity etcCardActivity) {
		activity = etcCardActivity;
	}

	@Override
	public void onClick(View v) {
		activity.etcAreaText.setText(CityAreaPicker.getAddress());
		DialogUtils.dialog.dismiss();
	}
}
