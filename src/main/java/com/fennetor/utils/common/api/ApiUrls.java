/*
 * Holds relative endpoint paths as public static strings; most end in '?' so callers can append
 * query parameters directly.
 */
package com.fennetor.utils.common.api;

public class ApiUrls {



	////////////////////用户///////////////////
	public static String basicInfoUrl = "/users/basic_info?";
	public static String resetInfoUrl = "/users/reset_info?";

	
	public static String imgUploadUrl = "/commons/img_upload";
	public static String captchaUrl = "/commons/captcha?";
	public static String adviceFeedbackUrl = "/commons/advices_feedback?";
	
}
