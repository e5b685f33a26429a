/*
 * Wraps one call to CurrentTaskActivity.uploadLoadedImage in a Runnable, with the activity and
 * path held in final fields.
 */
package com.fennetor.driver.activity;

import com.fennetor.driver.api.ApiUrls;

/**
 * Runnable that uploads the loaded image to uploadImgUrl, passing imagePath along unchanged.
 */
class LoadedImageUploadTask implements Runnable{

    final CurrentTaskActivity activity;
    final String imagePath;

    LoadedImageUploadTask(CurrentTaskActivity outer,String path){
        activity = outer;
        imagePath = path;
    }

    @Override
    public void run() {
        // Runs on whatever thread executes this Runnable. Running the same task twice repeats the
        // upload with the same path.
        activity.uploadLoadedImage(ApiUrls.uploadImgUrl,imagePath);
    }

}
