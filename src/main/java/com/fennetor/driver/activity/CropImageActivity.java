/*
 * Lets the user choose a picture, or for purpose 1 shows an ActivationDialog, and hands the result
 * back to the calling activity. For purpose 0 it prepares the Fennetor image folder and opens a
 * PhotoPickDialog from the bottom of the screen; both dialogs share CropImageHandler.
 * onActivityResult sends request codes 1 and 2 to compressPicture, which shrinks the image to at
 * most 1024 pixels on its longer side and saves it as a JPEG under a random name. compressPicture
 * ends in result() from a finally block. result() sets result code 100 with a "result" flag and,
 * when a path exists, "image_path", then finishes.
 */
package com.fennetor.driver.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Window;

import com.fennetor.driver.R;
import com.fennetor.driver.dialog.ActivationDialog;
import com.fennetor.utils.ImageUtils;
import com.fennetor.utils.view.PhotoPickDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Random;

/**
 * 选择图片：compressPicture()------>  result(String result) -----> result
 */

public class CropImageActivity extends Activity{

	/**
	 * Base folder. For purpose 0 it is created before the image folder, and for request code 1 the
	 * source file is appDir plus imagePath.
	 */
	String appDir = Environment.getExternalStorageDirectory().getPath()
			+ "/Fennetor/";

	private String imageDir = Environment.getExternalStorageDirectory()
			.getPath() + "/Fennetor/image/";
	String imagePath = null;
	PhotoPickDialog popupDialog;

	private String resultPath = null;

	/**
	 * Read from the "purpose" extra. It selects which dialog onCreate shows and which one the back
	 * key dismisses. Values other than 0 and 1 show no dialog.
	 */
	private int purpose = 0;
	ActivationDialog progressDialog;

	Handler handler = new CropImageHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("");

		Intent intent = getIntent();
		purpose = intent.getIntExtra("purpose", 0);
		switch (purpose) {
		case 0:
			showImageDialog();
			break;

		case 1:
			showDriverDialog();
			break;

		default:
			break;
		}
	}

	private void showImageDialog() {
		ensureDir(appDir);
		if (ensureDir(imageDir)) {
			try {
				// The .nomedia marker is created only when the image folder exists or was just
				// made. A failure is only printed, and the dialog still opens.
				new File(imageDir, ".nomedia").createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		popupDialog = new PhotoPickDialog(this, R.style.add_dialog, handler);

		Window window = popupDialog.getWindow();
		window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		window.setWindowAnimations(R.style.PopupAnimation);

		new Handler().postDelayed(new CropDialogShower(this), 200);

		popupDialog.setOnCancelListener(new CropDialogCancelListener(this));

	}

	private void showDriverDialog() {
		progressDialog = new ActivationDialog(this, R.style.add_dialog, handler);

		Window window = progressDialog.getWindow();
		window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		window.setWindowAnimations(R.style.PopupAnimation);

		new Handler().postDelayed(new CropProgressShower(this), 200);
		progressDialog.setOnCancelListener(new CropProgressCancelListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (resultCode == RESULT_CANCELED) {
			// 在选择图片过程中，用户取消选择，返回主界面
			result(null);
			finish();
		} else {
			if (requestCode == 1) {
				// The output name is 7 random characters from the 36-character alphabet, for
				// example imageDir + "k3x9a0q.jpg". resultPath is kept in the field so request
				// code 3 can return it.
				resultPath = imageDir + getRandomString(7) + ".jpg";
				compressPicture(appDir + imagePath, resultPath);
			} else if (requestCode == 2) {
				// For request code 2 the returned Uri is resolved to a file path before
				// compressing.
				String imgUri = ImageUtils.getImageAbsolutePath(this,
						data.getData());
				resultPath = imageDir + getRandomString(7) + ".jpg";
				compressPicture(imgUri, resultPath);
			} else if (requestCode == 3) {
				result(resultPath);
			}

			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/** 目录已存在或创建成功时返回 true */
	boolean ensureDir(String dir) {
		File fileDir = new File(dir);
		return fileDir.exists() || fileDir.mkdirs();
	}

	@SuppressLint("NewApi")
	public void result(String result) {
		Intent backIntent = new Intent();
		if (result == null || "".equals(result)) {// 取消操作
			backIntent.putExtra("result", false);

		} else {
			backIntent.putExtra("result", true);
			backIntent.putExtra("image_path", result);
		}
		// Result code 100 is the value CurrentTaskActivity checks before it reads "result" and
		// "image_path".
		setResult(100, backIntent);
		CropImageActivity.this.finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			switch (purpose) {
			case 0:
				// Back dismisses the dialog for the current purpose, then the default back
				// handling still runs.
				popupDialog.dismiss();
				break;

			case 1:
				progressDialog.dismiss();
				break;

			default:
				break;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		if (popupDialog != null) {
			popupDialog.dismiss();
		}

		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	public static String getRandomString(int length) { // length表示生成字符串的长度
		Random random = new Random();
		String base = "abcdefghijklmnopqrstuvwxyz0123456789";
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < length; i++) {
			int number = random.nextInt(base.length());
			sb.append(base.charAt(number));
		}
		return sb.toString();
	}

	/**
	 * 压缩图片（降低图片质量从而降低本地文件）
	 * 
	 * @param oldPath
	 * @param newPath
	 */
	public void compressPicture(String oldPath, String newPath) {
		resultPath = newPath;

		BitmapFactory.Options option = new BitmapFactory.Options();
		option.inJustDecodeBounds = true;
		// The bounds-only decode fills outWidth and outHeight without allocating pixels.
		BitmapFactory.decodeFile(oldPath, option); // 此时返回bm为空
		option.inJustDecodeBounds = false;
		// ot is the shrink factor that brings the longer side down to 1024. For a 4000x3000 photo,
		// ot = 3.906 and the target is 1024x768. A square image is measured by its width.
		float ot = 1.0f;
		float w = option.outWidth;
		float h = option.outHeight;
		if (w >= h && w > 1024.0f) {
			ot = w / 1024.0f;
		} else if (w < h && h > 1024.0f) {
			ot = h / 1024.0f;
		}
		if (ot <= 0.0f) {
			ot = 1.0f;
		}
		// The factor is truncated to an int, so 3.906 samples by 3. The scaled copy below still
		// reaches exactly 1024x768, because it divides the original size by ot.
		option.inSampleSize = (int) ot;

		Bitmap bitmap = BitmapFactory.decodeFile(oldPath, option);
		if (bitmap != null) {
			bitmap = Bitmap.createScaledBitmap(bitmap, (int) (w / ot),
					(int) (h / ot), true);
		}

		FileOutputStream out = null;
		try {
			out = new FileOutputStream(resultPath);

			if (bitmap != null) {
				// Quality 100 keeps the JPEG at maximum quality, so any size saving comes from the
				// downscale. If decoding failed, the file is still created but nothing is written
				// to it.
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			}
			out.flush();
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// This runs even if writing failed, so the caller always receives resultPath and the
			// activity finishes.
			result(resultPath);
		}

	}

}
