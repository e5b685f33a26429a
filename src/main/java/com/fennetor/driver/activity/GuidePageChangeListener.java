/*
 * Watches guide page changes. The enter button is visible only on the last page, and reaching that
 * page schedules GuideEnterRunnable after 2000 ms.
 */
package com.fennetor.driver.activity;

import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
    final StartActivity activity;
    final List pages;

    GuidePageChangeListener(StartActivity startActivity, List list) {
        activity = startActivity;
        pages = list;
    }

    @Override
    public void onPageSelected(int position) {
        // With three pages, only position 2 counts as the last one.
        if(position==pages.size()-1){
            activity.enterButton.setVisibility(View.VISIBLE);
            // Each arrival on the last page posts another run, and leaving the page does not
            // remove it, so the entered flag is what keeps MainActivity from opening twice.
            new Handler().postDelayed(new GuideEnterRunnable(GuidePageChangeListener.this), 2000);
        }else{
            activity.enterButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
