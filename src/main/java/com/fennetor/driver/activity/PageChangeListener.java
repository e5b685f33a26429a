/*
 * Implements ViewPager.OnPageChangeListener for ShowImageActivity with all three callbacks empty,
 * so registering it changes nothing. The activity reference is stored but never read.
 */
package com.fennetor.driver.activity;

import android.support.v4.view.ViewPager;

/**
 * 大图切换监听（只有一页，切换时无事可做）
 */
class PageChangeListener implements ViewPager.OnPageChangeListener {
    final ShowImageActivity activity;

    PageChangeListener(ShowImageActivity showImageActivity) {
        activity = showImageActivity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
