/*
 * Turns the upload response into a single Handler message carrying the caller's what code. On
 * success (status 200) obj holds the server message. Status 500 and request errors send an empty
 * obj with the caller's error code in arg1.
 */
package com.fennetor.driver.utils;

import android.os.Handler;
import android.os.Message;

import com.fennetor.driver.bean.ImageInfo;
import com.fennetor.utils.JsonCallback;
import com.google.gson.Gson;

final class ImageUploadCallback implements JsonCallback {
    final int what;
    final int error;
    final Handler mHandler;

    ImageUploadCallback(int what, int error, Handler mHandler) {
        this.what = what;
        this.error = error;
        this.mHandler = mHandler;
    }

    @Override
    public void JsonData(String JsonData) {
        ImageInfo info = new Gson().fromJson(JsonData, ImageInfo.class);
        Message msg = new Message();
        msg.what = what;
        // Any status other than 200 or 500 still sends the message, with obj null and arg1 0.
        if (info.getStatus() == 200) {
            msg.obj = info.getMessage();
        } else if (info.getStatus() == 500) {
            msg.obj = "";
            msg.arg1 = error;
        }
        mHandler.sendMessage(msg);
    }

    @Override
    public void ErrorData(Exception e) {
        Message msg = new Message();
        msg.what = what;
        msg.obj = "";
        msg.arg1 = error;
        mHandler.sendMessage(msg);
    }
}
