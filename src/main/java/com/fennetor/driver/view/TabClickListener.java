/*
 * Switches the tab strip's pager to the position this tab was created with. The position is fixed
 * at construction, so each tab needs its own listener.
 */
package com.fennetor.driver.view;

import android.view.View;

/**
 * {@link android.view.View.OnClickListener} fired when the tab is clicked
 */
class TabClickListener implements View.OnClickListener {
    final PagerSlidingTabStrip tabStrip;
    final int position;

    TabClickListener(PagerSlidingTabStrip tabStrip, int position) {
        this.tabStrip = tabStrip;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        tabStrip.pager.setCurrentItem(position);
    }
}
