/*
 * ViewPager whose page scrolls always last 1000 ms. It does this by using reflection to replace
 * ViewPager's private mScroller field with a FixedDurationScroller.
 */
package com.fennetor.driver.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import java.lang.reflect.Field;

class SlowViewPager extends ViewPager {
    private final int scrollDuration = 1000;

    public SlowViewPager(Context context) {
        super(context);
        initScroller(context);
    }

    public SlowViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScroller(context);
    }

    private void initScroller(Context context) {
        try {
            FixedDurationScroller scroller = new FixedDurationScroller(this, context);

            // If the field is missing or cannot be set, the exception is ignored and the pager
            // keeps its default scroll speed.
            Field mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);

            mScroller.set(this, scroller);
        } catch (Exception e) {
        }
    }

}
