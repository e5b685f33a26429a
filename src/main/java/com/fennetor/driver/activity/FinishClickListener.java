/*
 * Closes the image viewer activity that owns the given pager adapter when the clicked view is
 * tapped.
 */
package com.fennetor.driver.activity;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final ShowImageActivity.ImagePagerAdapter host;

    @Override
    public void onClick(View view) {
        host.showImageActivity.finish();
    }

    FinishClickListener(ShowImageActivity.ImagePagerAdapter imagePagerAdapter) {
        host = imagePagerAdapter;
    }
}
