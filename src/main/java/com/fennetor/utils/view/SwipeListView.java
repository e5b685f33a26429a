package com.fennetor.utils.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListView;

/**
 * A row is a layout whose first child holds the buttons at its right and whose last child,
 * the row's content, lies over them. Dragging a row to the left slides its content away and shows
 * the buttons; one row at a time stays open.
 */
public class SwipeListView extends ListView {
	private final int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
	private float downX;
	private float downY;
	private ViewGroup touchedRow;
	private ViewGroup openRow;
	private boolean swiping;

	public SwipeListView(Context context) {
		super(context);
	}

	public SwipeListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SwipeListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/** Closes the open row. */
	public void close() {
		if (openRow != null) {
			slide(openRow, 0);
			openRow = null;
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downX = ev.getX();
				downY = ev.getY();
				swiping = false;
				int position = pointToPosition((int) downX, (int) downY);
				View row = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
				touchedRow = row instanceof ViewGroup ? (ViewGroup) row : null;
				if (openRow != null && openRow != touchedRow) {
					close();
				}
				break;
			case MotionEvent.ACTION_MOVE:
				float dx = Math.abs(ev.getX() - downX);
				if (touchedRow != null && dx > touchSlop && dx > Math.abs(ev.getY() - downY)) {
					swiping = true;
					return true;
				}
				break;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!swiping) {
			return super.onTouchEvent(ev);
		}
		int menuWidth = touchedRow.getChildAt(0).getWidth();
		float start = touchedRow == openRow ? -menuWidth : 0;
		float x = Math.max(-menuWidth, Math.min(0, start + ev.getX() - downX));
		switch (ev.getAction()) {
			case MotionEvent.ACTION_MOVE:
				slide(touchedRow, x);
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				swiping = false;
				if (x < -menuWidth / 2f) {
					slide(touchedRow, -menuWidth);
					openRow = touchedRow;
				} else {
					slide(touchedRow, 0);
					if (openRow == touchedRow) {
						openRow = null;
					}
				}
				break;
		}
		return true;
	}

	private static void slide(ViewGroup row, float x) {
		row.getChildAt(row.getChildCount() - 1).setTranslationX(x);
	}
}
