package com.fennetor.driver.activity;

import com.fennetor.driver.api.ApiUrls;

/**
 * Runnable that uploads the seal image to uploadImgUrl, passing message along unchanged.
 */
class SecondActionTask implements Runnable{

    final CurrentTaskActivity activity;
    final String message;

    SecondActionTask(CurrentTaskActivity outer,String s){
        activity = outer;
        message = s;
    }

    @Override
    public void run() {
        activity.uploadSealImage(ApiUrls.uploadImgUrl,message);
    }

}
