/*
 * Base class for WheelView's data. Subclasses supply the row count and the row texts. The colour
 * and sp size kept here are read by WheelView to size and paint every row, and the colour is
 * resolved from its resource at the moment it is set.
 */
package com.fennetor.utils.view.wheelview.adapters;

import android.content.Context;

/**
 * The rows' texts, their colour and size.
 */
public abstract class AbstractWheelTextAdapter {
	protected final Context context;
	private int textColor = 0xFF333333;
	private int textSize = 16;

	protected AbstractWheelTextAdapter(Context context) {
		this.context = context;
	}

	public abstract int getItemsCount();

	public abstract CharSequence getItemText(int index);

	/** @param colorRes a colour resource, e.g. R.color.txt_content_black */
	public void setTextColor(int colorRes) {
		textColor = context.getResources().getColor(colorRes);
	}

	public int getTextColor() {
		return textColor;
	}

	/** @param textSize in sp */
	public void setTextSize(int textSize) {
		this.textSize = textSize;
	}

	public int getTextSize() {
		return textSize;
	}
}
