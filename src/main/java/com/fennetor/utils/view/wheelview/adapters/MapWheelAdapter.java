/*
 * Both lookups index the list directly, so an index must lie in 0..size-1. The list is held as
 * passed, so changes made to it later show on the wheel once it redraws.
 */
package com.fennetor.utils.view.wheelview.adapters;

import android.content.Context;

import java.util.List;
import java.util.Map;

/**
 * Rows show each map's "name"; getCurValue gives its "key".
 */
public class MapWheelAdapter extends AbstractWheelTextAdapter {
	private final List<Map<String, String>> items;

	public MapWheelAdapter(Context context, List<Map<String, String>> items) {
		super(context);
		this.items = items;
	}

	@Override
	public int getItemsCount() {
		return items.size();
	}

	@Override
	public CharSequence getItemText(int index) {
		return getCurName(index);
	}

	public String getCurValue(int index) {
		return items.get(index).get("key");
	}

	public String getCurName(int index) {
		return items.get(index).get("name");
	}
}
