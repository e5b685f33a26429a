package com.fennetor.driver.activity;

import com.fennetor.driver.api.ApiUrls;

/**
 * Runnable that uploads the loaded image to uploadImgUrl, passing message along unchanged.
 */
class FirstActionTask implements Runnable{

    final CurrentTaskActivity activity;
    final String message;

    FirstActionTask(CurrentTaskActivity outer,String s){
        activity = outer;
        message = s;
    }

    @Override
    public void run() {
        activity.uploadLoadedImage(ApiUrls.uploadImgUrl,message);
    }

}
