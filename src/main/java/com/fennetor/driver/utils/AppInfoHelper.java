/*
 * Reads the running package's display label and version name from PackageManager, and also owns
 * one shared loading dialog. ShowProgress replaces the static dialog reference and ColseProgress
 * cancels and clears it, so only the most recently shown dialog can be closed through this class.
 */
package com.fennetor.driver.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.fennetor.utils.LoadingDialog;

public class AppInfoHelper {

    /**
     * Looks up the application's label resource id in its own PackageInfo and resolves it to text;
     * returns null if the package lookup fails.
     */
    public static String getAppName(Context context) {
        String versionCode = null;
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            int labelRes = pi.applicationInfo.labelRes;
            versionCode = context.getResources().getString(labelRes);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * 获取当前APP版本号
     * @param context Context
     * @return String 当前版本号
     */
    public static String getVersionName(Context context) {
        String versionName = null;
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * Holds the last dialog created by ShowProgress; null means none is tracked.
     */
    static LoadingDialog progressDialog = null;// 等待框

    /**
     * 显示等待对话框
     */
    public static void ShowProgress(Context c) {
        // A dialog already stored here is overwritten without being cancelled.
        progressDialog = new LoadingDialog(c);
        progressDialog.show();
    }

    /**
     * 关闭等待对话框
     */
    public static void ColseProgress() {
        if (progressDialog != null) {
            progressDialog.cancel();// 关闭之前的加载框
            // Clearing the reference makes a repeated ColseProgress call a no-op.
            progressDialog = null;
        }
    }
}
