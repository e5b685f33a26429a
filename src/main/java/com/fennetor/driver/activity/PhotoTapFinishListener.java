/*
 * Closes the image viewer activity that owns the given pager adapter as soon as the photo is
 * tapped anywhere; the tap coordinates are ignored.
 */
package com.fennetor.driver.activity;

import android.view.View;

import uk.co.senab.photoview.PhotoViewAttacher;

class PhotoTapFinishListener implements PhotoViewAttacher.OnPhotoTapListener {
    final ShowImageActivity.ImagePagerAdapter host;

    @Override
    public void onPhotoTap(View view, float x, float y) {
        host.showImageActivity.finish();
    }

    PhotoTapFinishListener(ShowImageActivity.ImagePagerAdapter imagePagerAdapter) {
        host = imagePagerAdapter;
    }
}
