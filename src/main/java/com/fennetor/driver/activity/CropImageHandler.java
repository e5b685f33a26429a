/*
 * Carries out the crop screen's choices by message code. 11001 takes a photo, 11002 picks one from
 * the gallery and 11003 returns a null result. 11004 opens the card-activation web page, and 11005
 * closes the screen with result code 123.
 */
package com.fennetor.driver.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;

import com.fennetor.driver.api.ApiUrls;
import com.fennetor.driver.base.ParamsBuilder;
import com.fennetor.utils.SharedPrefsHelper;

import java.io.File;

class CropImageHandler extends Handler {
    private final CropImageActivity activity;

    CropImageHandler(CropImageActivity cropImageActivity) {
        activity = cropImageActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 11001:
                // The photo gets a random 7-character name plus ".jpg" in appDir. The name is kept
                // on the activity because a camera given EXTRA_OUTPUT writes to that file and need
                // not return the image in its result.
                activity.imagePath = CropImageActivity.getRandomString(7) + ".jpg";
                Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                intent.putExtra(MediaStore.EXTRA_OUTPUT,
                        Uri.fromFile(new File(activity.appDir, activity.imagePath)));
                // Request code 1 marks a camera capture and 2 marks a gallery pick.
                activity.startActivityForResult(intent, 1);
                break;

            case 11002:
                Intent pickIntent = new Intent(Intent.ACTION_PICK, null);
                pickIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                activity.startActivityForResult(pickIntent, 2);
                break;

            case 11003:
                activity.result(null);
                break;

            case 11004:
                Intent webIntent = new Intent(activity, WebViewActivity.class);
                // The URL is built from the activation address, then the base query parameters,
                // then the stored access token, or an empty string if none is stored.
                webIntent.putExtra("url", ApiUrls.activatingCardUrl + ParamsBuilder.getInstance().BaseParameter()
                        + SharedPrefsHelper.get(activity, "access_token", ""));
                webIntent.putExtra("attr", "3");
                activity.startActivity(webIntent);
                // Finishing right after the start means Back from the web page skips the crop
                // screen.
                activity.finish();
                break;

            case 11005:
                activity.setResult(123);
                activity.finish();
                break;
        }
    }
}
