package com.fennetor.driver.view;

import android.support.v4.view.ViewPager;

/**
 * Keeps banner.currentIndex at the 0-based index of the real banner on show, which a click reports.
 */
class BannerPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final BannerView banner;

    BannerPageChangeListener(BannerView banner) {
        this.banner = banner;
    }

    @Override
    public void onPageSelected(int position) {
        // Pages are [last, 1st … last, 1st]: page 0 is the last banner, the final page the first.
        int pages = banner.getViewPager().getAdapter().getCount();
        if (position == 0) {
            banner.currentIndex = pages - 3;
        } else if (position == pages - 1) {
            banner.currentIndex = 0;
        } else {
            banner.currentIndex = position - 1;
        }
    }
}
