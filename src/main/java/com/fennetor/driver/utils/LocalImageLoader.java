/*
 * Lazily created singleton that turns a local file path into a file URI and hands it to the
 * Universal Image Loader for display in an ImageView.
 */
package com.fennetor.driver.utils;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

public class LocalImageLoader {

    private static LocalImageLoader instance = null;

    private LocalImageLoader() {
    }

    public static synchronized LocalImageLoader getInstance() {
        if (instance == null) {
            instance = new LocalImageLoader();
        }
        return instance;
    }

    /**
     * 显示SD 卡图片
     *
     * @param path :SD卡上的图片路径
     * @param imageView : 图片
     */
    public void displayFromSDCard(String path, ImageView imageView) {
        ImageLoader.getInstance().displayImage("file://" + path, imageView);
    }
}
