package com.fennetor.utils;

import java.util.regex.Pattern;

/**
 * 输入校验
 */
public class ValidateUtils {

	/** A phone number: 11 digits starting with 1. */
	public static boolean isMobileNO(String mobile) {
		return mobile != null && Pattern.matches("^1[3-9]\\d{9}$", mobile);
	}

	/** 密码至少是6位，且只能是字母，数字，下划线 */
	public static boolean isPSD(String password) {
		return password != null && Pattern.matches("^\\w{6,}$", password);
	}
}
