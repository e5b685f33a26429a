/*
 * Wraps one call to CurrentTaskActivity.uploadSealImage in a Runnable. The activity and path are
 * held in final fields, so each task uploads exactly the file it was built with.
 */
package com.fennetor.driver.activity;

import com.fennetor.driver.api.ApiUrls;

/**
 * Runnable that uploads the seal image to uploadImgUrl, passing imagePath along unchanged.
 */
class SealImageUploadTask implements Runnable{

    final CurrentTaskActivity activity;
    final String imagePath;

    SealImageUploadTask(CurrentTaskActivity outer,String path){
        activity = outer;
        imagePath = path;
    }

    @Override
    public void run() {
        // The URL is always ApiUrls.uploadImgUrl. Running the task again repeats the same upload.
        activity.uploadSealImage(ApiUrls.uploadImgUrl,imagePath);
    }

}
