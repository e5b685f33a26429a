/*
 * Scroll listener whose start and finish callbacks do nothing, so the GenderPicker wheel it is
 * attached to triggers no reloads.
 */
package com.fennetor.utils.view;

import com.fennetor.utils.view.wheelview.OnWheelScrollListener;
import com.fennetor.utils.view.wheelview.WheelView;

/**
 * 滚动监听类</br>
 * 说明：不处理任何滚动事件
 */
final class EmptyScrollListener implements OnWheelScrollListener {

	@Override
	public void onScrollingStarted(WheelView wheel) {
	}

	@Override
	public void onScrollingFinished(WheelView wheel) {
	}

}
