package com.fennetor.utils;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 图片转Base64
 */
public class ImageUtils2 {

	/** The file's bytes in Base64, without a data: prefix; "" if the file can't be read. */
	public static String imgToBase64(String filePath) {
		try {
			InputStream in = new FileInputStream(filePath);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) > 0; ) {
				out.write(buffer, 0, n);
			}
			in.close();
			return Base64Util.encode(out.toByteArray());
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		}
	}
}
