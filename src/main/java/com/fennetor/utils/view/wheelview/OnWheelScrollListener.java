/*
 * WheelView calls onScrollingStarted on a drag's first move and onScrollingFinished after it has
 * set the new current item.
 */
package com.fennetor.utils.view.wheelview;

/**
 * Is told when the user starts dragging a wheel and when it has settled on an item.
 */
public interface OnWheelScrollListener {
	void onScrollingStarted(WheelView wheel);

	void onScrollingFinished(WheelView wheel);
}
