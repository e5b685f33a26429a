/*
 * Draws the adapter's rows around a shaded middle band and turns vertical drags into a change of
 * current item. Touch events add up a pixel offset that onDraw adds to every row. On release that
 * offset is rounded to whole rows, applied through setCurrentItem and cleared. Measuring, drawing
 * and the rounding all use getItemHeight, which follows the adapter's text size.
 */
package com.fennetor.utils.view.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.fennetor.utils.view.wheelview.adapters.AbstractWheelTextAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows five rows of its adapter with the current item in the middle band. Dragging moves
 * the rows; on release the wheel settles on the nearest item and tells its scrolling listeners.
 */
public class WheelView extends View {
	private static final int VISIBLE_ITEMS = 5;

	private AbstractWheelTextAdapter adapter;
	private int currentItem = 0;
	private boolean cyclic = false;
	private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float lastY;
	/**
	 * Pixels by which the rows are drawn moved during a drag, positive when dragged down; it is
	 * always reset to 0 when the drag ends.
	 */
	private int scrollingOffset;
	/**
	 * True from the first ACTION_MOVE until ACTION_UP or ACTION_CANCEL; a tap without a move never
	 * sets it.
	 */
	private boolean scrolling;

	public WheelView(Context context) {
		super(context);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public WheelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setViewAdapter(AbstractWheelTextAdapter adapter) {
		this.adapter = adapter;
		currentItem = 0;
		scrollingOffset = 0;
		// Row height depends on the new adapter's text size, so the view is measured again.
		requestLayout();
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		int count = getItemsCount();
		if (count == 0) {
			return;
		}
		// Cyclic wheels wrap, negative indices included: -1 of 12 gives ((-1 % 12) + 12) % 12 =
		// 11. Other wheels clamp, so 15 of 12 gives 11.
		currentItem = cyclic ? ((index % count) + count) % count : Math.max(0, Math.min(index, count - 1));
		invalidate();
	}

	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
		invalidate();
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	private int getItemsCount() {
		return adapter == null ? 0 : adapter.getItemsCount();
	}

	/** A row is twice as high as the adapter's text. */
	private int getItemHeight() {
		// The text size is truncated to whole pixels before doubling: 16sp at a scale of 1.5 is
		// 24px, which gives a 48px row.
		return 2 * (int) getTextSizePx();
	}

	private float getTextSizePx() {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, adapter == null ? 16 : adapter.getTextSize(),
				getResources().getDisplayMetrics());
	}

	/** The adapter index shown at a position counted from the current item, or -1 for an empty row. */
	private int itemIndex(int index) {
		int count = getItemsCount();
		if (count == 0) {
			return -1;
		}
		if (cyclic) {
			return ((index % count) + count) % count;
		}
		return index < 0 || index >= count ? -1 : index;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(getItemHeight() * VISIBLE_ITEMS, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int itemHeight = getItemHeight();
		int center = getHeight() / 2;
		paint.setColor(0x14000000);
		canvas.drawRect(0, center - itemHeight / 2, getWidth(), center + itemHeight / 2, paint);
		if (adapter == null) {
			return;
		}
		paint.setTextSize(getTextSizePx());
		paint.setTextAlign(Paint.Align.CENTER);
		int shift = scrollingOffset / itemHeight;
		// Covers seven rows, one past each end of the five, so rows half scrolled into view are
		// still drawn. The shift keeps that window centred: an offset of 100 with 48px rows gives
		// shift 2 and i from -5 to 1.
		for (int i = -VISIBLE_ITEMS / 2 - 1 - shift; i <= VISIBLE_ITEMS / 2 + 1 - shift; i++) {
			int index = itemIndex(currentItem + i);
			if (index < 0) {
				continue;
			}
			float y = center + i * itemHeight + scrollingOffset;
			// setColor also resets the alpha, so the colour has to be set on every row before that
			// row's alpha.
			paint.setColor(adapter.getTextColor());
			// rows away from the middle band are drawn fainter
			paint.setAlpha(Math.abs(y - center) < itemHeight / 2 ? 255 : 110);
			// Subtracting half of descent plus ascent (ascent is negative) centres the glyphs
			// vertically on y.
			canvas.drawText(adapter.getItemText(index).toString(), getWidth() / 2f, y - (paint.descent() + paint.ascent()) / 2, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled() || getItemsCount() == 0) {
			// Returning true claims the whole gesture, even when disabled or empty.
			return true;
		}
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				lastY = event.getY();
				if (getParent() != null) {
					// Keeps a scrolling parent from taking over the vertical drag.
					getParent().requestDisallowInterceptTouchEvent(true);
				}
				break;
			case MotionEvent.ACTION_MOVE:
				if (!scrolling) {
					scrolling = true;
					for (OnWheelScrollListener listener : scrollingListeners) {
						listener.onScrollingStarted(this);
					}
				}
				scrollingOffset += (int) (event.getY() - lastY);
				lastY = event.getY();
				invalidate();
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (scrolling) {
					scrolling = false;
					// A drag up of two 48px rows leaves an offset of -96, so the item moves from
					// current to current + 2, and setCurrentItem then wraps or clamps it. A move
					// that ends where it began rounds to 0 and only informs the listeners.
					setCurrentItem(currentItem - Math.round((float) scrollingOffset / getItemHeight()));
					scrollingOffset = 0;
					for (OnWheelScrollListener listener : scrollingListeners) {
						listener.onScrollingFinished(this);
					}
				}
				break;
		}
		return true;
	}
}
