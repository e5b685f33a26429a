package com.fennetor.utils.view;

import android.view.View;

/**
 * Makes the picker whose view is attached to a window the current one, which
 * CascadeScrollListener and getAddress/getID work on.
 */
class PickerAttachListener implements View.OnAttachStateChangeListener {
	final CityAreaPicker picker;

	PickerAttachListener(CityAreaPicker cityAreaPicker) {
		picker = cityAreaPicker;
	}

	@Override
	public void onViewAttachedToWindow(View v) {
		CityAreaPicker.current = picker;
	}

	@Override
	public void onViewDetachedFromWindow(View v) {
	}
}
