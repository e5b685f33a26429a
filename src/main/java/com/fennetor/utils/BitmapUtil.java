/*
 * Encodes a Bitmap as PNG bytes and decodes an image file from a path at full size.
 */
package com.fennetor.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

/**
 * Bitmap helpers: compress to bytes, load a local image file.
 */
public class BitmapUtil {

    /**
     * PNG bytes of the bitmap (WeChat thumbnails).
     */
    public static byte[] Bitmap2Bytes(Bitmap bm) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect.
        bm.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /**
     * The image at a local path, or null when it can't be read.
     */
    public static Bitmap getBitmap(String path) {
        return BitmapFactory.decodeFile(path);
    }
}
