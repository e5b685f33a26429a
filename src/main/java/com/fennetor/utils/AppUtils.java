package com.fennetor.utils;

import java.util.Random;

/**
 * App-wide helpers of the utils part.
 */
public class AppUtils {

	/**
	 * @param length 生成字符串的长度 (letters and digits, used as the session's AES key)
	 */
	public static String getRandomString(int length) {
		String base = "abcdefghijklmnopqrstuvwxyz0123456789";
		Random random = new Random();
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < length; i++) {
			sb.append(base.charAt(random.nextInt(base.length())));
		}
		return sb.toString();
	}
}
