/*
 * Listens to the banner pager and, for each selected page, writes the index derived through
 * BannerView.toRealPosition into currentIndex; scroll and state callbacks keep the base class's
 * empty defaults.
 */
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
        // The same 0-based index as the selected point: the copies at either end count as their
        // real banners.
        banner.currentIndex = banner.toRealPosition(position) - 1;
    }
}
