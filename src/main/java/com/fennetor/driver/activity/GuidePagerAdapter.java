/*
 * Serves a fixed list of prebuilt views as the guide pages, with each view acting as its own page
 * key.
 */
package com.fennetor.driver.activity;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

class GuidePagerAdapter extends PagerAdapter{

    final StartActivity activity;
    final List _pages;

    GuidePagerAdapter(StartActivity startActivity, List pages) {
        activity = startActivity;
        _pages = pages;
    }

    @Override
    public int getCount() {
        return _pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison works because instantiateItem returns the very view it added.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The list still holds the view, so the same page can be added back later.
        container.removeView((View) _pages.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView((View) _pages.get(position));
        return _pages.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        // The default reports POSITION_UNCHANGED, so notifyDataSetChanged does not rebuild pages
        // that are already shown.
        return super.getItemPosition(object);
    }
}
