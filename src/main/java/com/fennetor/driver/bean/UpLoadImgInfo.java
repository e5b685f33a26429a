/*
 * Pairs a Bitmap with a free-form state string. The setters store the Bitmap reference as given
 * and check no state values.
 */
package com.fennetor.driver.bean;

import android.graphics.Bitmap;

public class UpLoadImgInfo {

    private Bitmap bitmap;
    private String uploadState; // 上传状态

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public String getUploadState() {
        return uploadState;
    }

    public void setUploadState(String uploadState) {
        this.uploadState = uploadState;
    }
}
