package com.fennetor.utils.common.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;

import java.io.File;

/**
 * Carries out the photo pick dialog's choice: 11001 take a photo, 11002 pick one from the gallery,
 * 11003 cancel.
 */
class CropHandler extends Handler {
	final CropImageActivity activity;

	CropHandler(CropImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 11001:
			// The camera writes to rootPath + imageName, which onActivityResult reads for request 1.
			activity.imageName = CropImageActivity.getRandomString(7) + ".jpg";
			Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			camera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(activity.rootPath, activity.imageName)));
			activity.startActivityForResult(camera, 1);
			break;
		case 11002:
			Intent gallery = new Intent(Intent.ACTION_PICK, null);
			gallery.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
			activity.startActivityForResult(gallery, 2);
			break;
		case 11003:
			activity.result(null);
			break;
		default:
			break;
		}
	}
}
