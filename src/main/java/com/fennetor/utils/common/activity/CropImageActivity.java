/*
 * Lets the user pick a photo through a PhotoPickDialog anchored at the bottom of the screen. The
 * chosen image is shrunk so its longer side is about 1024 pixels, saved as a JPEG in the external
 * storage image folder, and its path is handed back to the caller. onCreate prepares the folders
 * and shows the dialog, and the picker's outcome arrives in onActivityResult. Request codes 1 and
 * 2 go through compressPicture, and the handled outcomes end in result, which sets the reply and
 * finishes the activity. resultPath is shared between compressPicture and request code 3.
 */
package com.fennetor.utils.common.activity;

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

import com.fennetor.utils.ImageUtils;
import com.fennetor.utils.R;
import com.fennetor.utils.view.PhotoPickDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Random;

public class CropImageActivity extends Activity {
    /**
     * Base folder. For request code 1 the picked file is read from this path joined with
     * imageName.
     */
    String rootPath = Environment.getExternalStorageDirectory().getPath() + "/Examplesoft/";
    /**
     * Compressed copies are written here under random names.
     */
    private String imagePath = Environment.getExternalStorageDirectory().getPath() + "/Examplesoft/image/";
    /**
     * Read for request code 1. It is package-visible, so classes in the same package can assign
     * it.
     */
    String imageName = null;
    /**
     * Output path of the last compressPicture call, or null once a write failed. Request code 3
     * reports it unchanged.
     */
    private String resultPath = null;
    private PhotoPickDialog dialog;
    /**
     * Passed to the pick dialog in onCreate.
     */
    Handler handler = new CropHandler(this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("");

        /*创建图片文件夹*/
        ensureDirectory(rootPath);
        // The .nomedia marker keeps the media scanner from indexing the image folder. It is only
        // attempted when the folder exists or was just made, and createNewFile returns false
        // without an error if the marker is already there.
        if (ensureDirectory(imagePath)) {
            try {
                new File(imagePath, ".nomedia").createNewFile();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }

        /*系统头像选择界面*/
        dialog = new PhotoPickDialog(this,R.style.add_dialog,handler);
        // The dialog window is moved to the bottom centre and given the popup animation before it
        // is shown.
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        window.setWindowAnimations(R.style.PopupAnimation);
        dialog.show();
        dialog.setOnCancelListener(new CropCancelListener(this));

    }




    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled picker goes through result(null), so the caller gets "result" false.
        if (resultCode == RESULT_CANCELED) {
            result(null);
            finish();
        } else {
            if (requestCode == 1) {
                // A fresh 7-character name is made each time, for example image/k3x9q0a.jpg, so
                // earlier outputs are only overwritten if a name repeats.
                String imagePathOne = imagePath + getRandomString(7) + ".jpg";
                compressPicture(rootPath + imageName, imagePathOne);
            } else if (requestCode == 2) {
                String imagePathOne = imagePath + getRandomString(7) + ".jpg";
                // Request code 2 carries a content Uri in data, and ImageUtils resolves it to a
                // file path before decoding.
                compressPicture(ImageUtils.getImageAbsolutePath(this, data.getData()), imagePathOne);
            } else if (requestCode == 3) {
                // Request code 3 returns whatever path the last compression left in resultPath.
                result(resultPath);
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /***
     * 判断文件夹是否存在，不存在则创建一个
     */
    boolean ensureDirectory(String dirPath) {
        File file = new File(dirPath);
        // Returns true when the folder already exists or mkdirs created it along with any missing
        // parents. False means it could not be made.
        return file.exists() || file.mkdirs();
    }

    @SuppressLint("NewApi")
    public void result(String path) {
        Intent intent = new Intent();
        // A null path and an empty path both count as failure.
        if (path != null && !"".equals(path)) {
            intent.putExtra("result", true);
            intent.putExtra("image_path", path);
        } else {
            intent.putExtra("result", false);
        }
        // The result code is 100 on success and on failure alike. Callers tell the two apart by
        // the boolean "result" extra.
        setResult(100, intent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK://返回键
                // Dismisses the dialog, then lets the default back handling run.
                dialog.dismiss();
                break;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the dialog window from outliving the activity.
        if (dialog != null)
            dialog.dismiss();
    }


    /**
     * 给图片取随机名字
     */
    public static String getRandomString(int len) {
        // Draws len characters uniformly from 26 lowercase letters and 10 digits, so 7 characters
        // give 36^7 possible names.
        Random random = new Random();
        String str = "abcdefghijklmnopqrstuvwxyz0123456789";
        StringBuffer name = new StringBuffer();

        for (int i = 0; i < len; i++) {
            int number = random.nextInt(str.length());
            char charString = str.charAt(number);
            name.append(charString);
        }
        return name.toString();
    }

    /**
     * 压缩图片 压缩之后的路径
     */

    public void compressPicture(String oldImagePath, String path) {
        // resultPath is set first; a failed write clears it, so the finally block reports "result" false.
        resultPath = path;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode only fills outWidth and outHeight, so the sample size can be chosen
        // without loading any pixels.
        options.inJustDecodeBounds = true;//只返回options  不返回图片
        BitmapFactory.decodeFile(oldImagePath, options);
        options.inJustDecodeBounds = false;//返回图片
        float w = (float) options.outWidth;
        float h = (float) options.outHeight;

        float hz = 1024f;
        float wz = 1024f;
        float scale = 1f;
        // Scale is the longer side divided by 1024. For example, 4000x3000 gives 3.90625.
        // inSampleSize 3 is rounded down by the decoder to 2, and the bitmap is then resized to
        // 1024x768. A square image is measured by its width.
        if (w >= h && w > wz)
            scale = w / wz;
        else if (w < h && h > hz)
            scale = h / hz;
        if (scale <= 0)
            scale = 1f;
        options.inSampleSize = (int) scale;
        Bitmap bitmap = BitmapFactory.decodeFile(oldImagePath, options);
        // No picture from a file the decoder cannot read, or from a Uri with no path: "result" false.
        if (bitmap == null) {
            result(null);
            return;
        }
        // Both sides are divided by the unrounded scale, so the output keeps the aspect ratio even
        // when the sampled bitmap is larger than the target.
        bitmap = Bitmap.createScaledBitmap(bitmap, (int) (w / scale), (int) (h / scale), true);

        try {
            FileOutputStream fileOutputStream = new FileOutputStream(resultPath);
            if (bitmap != null) {
                // A write that fails inside compress (storage full) returns false rather than throwing.
                if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream)) {
                    resultPath = null;
                }
            }
            fileOutputStream.flush();
            fileOutputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
            resultPath = null;
        } finally {
            result(resultPath);
        }
    }
}
