/*
 * Converts dp to screen pixels.
 */
package com.fennetor.driver.utils;

import android.content.Context;

public class DensityUtils {

    /**
     * dp → px for the screen's density, rounded.
     */
    public static int dp2px(Context context, float dp) {
        // Adding 0.5 and then truncating rounds positive values: 10 dp at density 2.75 is 27.5 +
        // 0.5, which becomes 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
