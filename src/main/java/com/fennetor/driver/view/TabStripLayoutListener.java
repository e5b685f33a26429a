package com.fennetor.driver.view;

import android.view.ViewTreeObserver;

/**
 * {@link ViewTreeObserver.OnGlobalLayoutListener} that scrolls the strip to the current page
 * once it has been laid out
 */
class TabStripLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final PagerSlidingTabStrip tabStrip;

    TabStripLayoutListener(PagerSlidingTabStrip tabStrip) {
        this.tabStrip = tabStrip;
    }

    @Override
    public void onGlobalLayout() {

        // Removed first so this runs only once; later layouts would otherwise keep jumping the
        // strip back to the pager's page.
        tabStrip.getViewTreeObserver().removeGlobalOnLayoutListener(this);

        tabStrip.currentPosition = tabStrip.pager.getCurrentItem();
        // An offset of 0 puts the current tab at the scroll start before any swipe offset.
        tabStrip.scrollToChild(tabStrip.currentPosition, 0);
    }
}
