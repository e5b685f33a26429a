/*
 * Each row is String.valueOf of an element, so a null element shows as "null". The array reference
 * is kept as passed, so later changes to it appear on the next draw.
 */
package com.fennetor.utils.view.wheelview.adapters;

import android.content.Context;

/**
 * One row per array item.
 */
public class ArrayWheelAdapter<T> extends AbstractWheelTextAdapter {
	private final T[] items;

	public ArrayWheelAdapter(Context context, T[] items) {
		super(context);
		this.items = items;
	}

	@Override
	public int getItemsCount() {
		return items.length;
	}

	@Override
	public CharSequence getItemText(int index) {
		return String.valueOf(items[index]);
	}
}
