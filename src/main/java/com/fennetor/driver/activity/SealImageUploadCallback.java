/*
 * Handles the reply for the second exception image in the same way LoadedImageUploadCallback
 * handles the first. It closes imagePopup on any reply or failure. On status 200 it stores the
 * returned server path in exceptionImage2Path and previews the local imagePath in exceptionImage2.
 */
package com.fennetor.driver.activity;

import com.fennetor.driver.bean.ImageInfo;
import com.fennetor.driver.utils.LocalImageLoader;
import com.fennetor.utils.JsonCallback;
import com.google.gson.Gson;

/**
 * Handles the upload reply for the second exception image.
 */
class SealImageUploadCallback implements JsonCallback {
    private final CurrentTaskActivity activity;
    private final String imagePath;

    SealImageUploadCallback(CurrentTaskActivity currentTaskActivity, String path) {
        activity = currentTaskActivity;
        imagePath = path;
    }

    @Override
    public void JsonData(String json) {
        final Gson gson = new Gson();
        // A fresh Gson maps the reply into ImageInfo. Its status is 0 when the field is absent,
        // which falls to the non-success path below.
        final ImageInfo imageInfo = gson.fromJson(json, ImageInfo.class);
        // The popup is dismissed on every reply, whatever the status.
        if (activity.imagePopup != null) {
            activity.imagePopup.dismiss();
        }
        // Any other status keeps the earlier exceptionImage2Path and preview unchanged.
        if (imageInfo.getStatus() == 200) {
            // On success the message field holds the server path, and the local file is shown as a
            // preview.
            activity.exceptionImage2Path = imageInfo.getMessage();
            LocalImageLoader.getInstance().displayFromSDCard(imagePath, activity.exceptionImage2);
        }
    }

    @Override
    public void ErrorData(Exception e) {
        // The failure path also closes the popup, so it does not stay open when no reply arrives.
        if (activity.imagePopup != null) {
            activity.imagePopup.dismiss();
        }
    }
}
