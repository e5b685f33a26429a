// Small working replacement of AutoLayout: scales layout sizes given for the design size to the screen.
package com.zhy.autolayout.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

public class AutoUtils {
    private static int designWidth;
    private static int designHeight;

    /**
     * Scales the view's width, height and margins, given in pixels of the design size (manifest
     * meta-data design_width and design_height), to the screen: horizontal ones by the width
     * ratio, vertical ones by the height ratio. MATCH_PARENT and WRAP_CONTENT stay as they are.
     */
    public static void autoSize(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        Context context = view.getContext();
        if (designWidth == 0) {
            try {
                Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                        PackageManager.GET_META_DATA).metaData;
                designWidth = metaData.getInt("design_width");
                designHeight = metaData.getInt("design_height");
            } catch (PackageManager.NameNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        float scaleX = (float) metrics.widthPixels / designWidth;
        float scaleY = (float) metrics.heightPixels / designHeight;
        if (params.width > 0) {
            params.width = Math.round(params.width * scaleX);
        }
        if (params.height > 0) {
            params.height = Math.round(params.height * scaleY);
        }
        // AutoLayout's autoSize leaves margins to autoMargin; here they are scaled along with the
        // size.
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) params;
            margins.leftMargin = Math.round(margins.leftMargin * scaleX);
            margins.rightMargin = Math.round(margins.rightMargin * scaleX);
            margins.topMargin = Math.round(margins.topMargin * scaleY);
            margins.bottomMargin = Math.round(margins.bottomMargin * scaleY);
        }
    }
}
