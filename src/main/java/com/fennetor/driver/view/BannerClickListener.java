/*
 * Forwards a banner click, with the view tag as text and the current index, to the banner's
 * listener if one is set, then restarts the banner.
 */
package com.fennetor.driver.view;

import android.view.View;

/**
 * {@link View.OnClickListener} fired, when the view is clicked
 */
class BannerClickListener implements View.OnClickListener {
    final BannerView banner;

    BannerClickListener(BannerView banner){
        this.banner = banner;
    }

    @Override
    public void onClick(View v) {
        if(banner.clickListener != null){
            banner.clickListener.onClick(String.valueOf(v.getTag()),banner.currentIndex);
        }
        banner.startBanner();
    }
}
