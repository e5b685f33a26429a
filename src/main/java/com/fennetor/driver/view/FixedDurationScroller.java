package com.fennetor.driver.view;

import android.content.Context;
import android.widget.Scroller;

/**
 * A Scroller that makes every scroll last 1000 ms, overriding both the given duration and the
 * default one used by the four-argument form.
 */
class FixedDurationScroller extends Scroller {
    final SlowViewPager viewPager;
    FixedDurationScroller(SlowViewPager slowViewPager, Context context) {
        super(context);
        viewPager = slowViewPager;
    }

    @Override public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // Ignore received duration, use fixed one instead
        super.startScroll(startX, startY, dx, dy, 1000);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        // Ignore received duration, use fixed one instead
        super.startScroll(startX, startY, dx, dy, 1000);
    }
}
