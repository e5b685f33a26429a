/*
 * Recomputes YearMonthPicker's selected year and month from both wheels whenever either one stops
 * scrolling.
 */
package com.fennetor.driver.utils;

import com.fennetor.utils.view.wheelview.OnWheelScrollListener;
import com.fennetor.utils.view.wheelview.WheelView;

final class YearMonthScrollListener implements OnWheelScrollListener {

    @Override
    public void onScrollingStarted(WheelView wheel) {

    }

    @Override
    public void onScrollingFinished(WheelView wheel) {
        // Reverses the index mapping: year item 2 and month item 0 give "2018-1".
        YearMonthPicker.selectedDate = YearMonthPicker.wvYear.getCurrentItem() + 2016 + "-"
                + (YearMonthPicker.wvMonth.getCurrentItem() + 1);
    }
}
