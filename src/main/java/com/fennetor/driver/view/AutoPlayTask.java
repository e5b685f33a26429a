/*
 * Each run clears the BannerView's bannerRunning flag, then moves its pager one item past the
 * current one, with no wrap-around here.
 */
package com.fennetor.driver.view;

/**
 * The banner's autoplay step: moves on one page; onPageSelected posts the next step.
 */
class AutoPlayTask implements Runnable {
    final BannerView banner;

    AutoPlayTask(BannerView banner) {
        this.banner = banner;
    }

    @Override
    public void run() {
        banner.bannerRunning = false;
        banner.pager.setCurrentItem(banner.pager.getCurrentItem() + 1);
    }
}
