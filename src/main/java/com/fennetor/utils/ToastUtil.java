/*
 * Shows short or long Android toasts, all suppressed while the shared static flag enabled is
 * false.
 */
package com.fennetor.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast工具类
 *
 */
public class ToastUtil {
    /**
     * Public and static, so any code can switch every toast from this class off or on at once.
     */
    public static Boolean enabled = true;//yes 显示Toast ; no 不显示Toast
	/**
	 * Toast提示(LENGTH_SHORT)
	 * @param context
	 * @param message
	 */
	public static void showMsgShort(Context context,String message){
		if (enabled) {
			Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Toast提示(LENGTH_LONG)
	 * @param context
	 * @param message
	 */
	public static void showMsgLong(Context context,String message){
		if (enabled) {
			Toast.makeText(context, message, Toast.LENGTH_LONG).show();
		}
	}
	
}
