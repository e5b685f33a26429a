/*
 * Receives the server reply to an image upload started from CurrentTaskActivity and closes the
 * activity's imagePopup. On success it records the returned server path in exceptionImage1Path and
 * shows the local file in exceptionImage1. imagePath is the local file that was uploaded and is
 * fixed at construction.
 */
package com.fennetor.driver.activity;

import com.fennetor.driver.bean.ImageInfo;
import com.fennetor.driver.utils.LocalImageLoader;
import com.fennetor.utils.JsonCallback;
import com.google.gson.Gson;

/**
 * Handles the upload reply for the first exception image.
 */
class LoadedImageUploadCallback implements JsonCallback {
    private final CurrentTaskActivity activity;
    private final String imagePath;

    LoadedImageUploadCallback(CurrentTaskActivity currentTaskActivity, String path) {
        activity = currentTaskActivity;
        imagePath = path;
    }

    @Override
    public void JsonData(String json) {
        // Dismisses the popup on every reply before parsing, so it closes whatever the status.
        if (activity.imagePopup != null) {
            activity.imagePopup.dismiss();
        }
        Gson gson = new Gson();
        // A new Gson for each reply maps status and message into ImageInfo. A non-200 status
        // leaves exceptionImage1Path and the preview as they were.
        final ImageInfo imageInfo = gson.fromJson(json, ImageInfo.class);
        // On status 200 the message field holds the server path for the image. The local file is
        // shown as a preview.
        if (imageInfo.getStatus() == 200) {
            activity.exceptionImage1Path = imageInfo.getMessage();
            LocalImageLoader.getInstance().displayFromSDCard(imagePath, activity.exceptionImage1);
        }
    }

    @Override
    public void ErrorData(Exception e) {
        // The popup is also dismissed when the request fails.
        if (activity.imagePopup != null) {
            activity.imagePopup.dismiss();
        }
    }
}
