/*
 * Converts dp to pixels using the screen density, rounding to the nearest pixel.
 */
package com.yx.guma.utils;

import android.content.Context;

/**
 * dp与px换算
 */
public class DensityUtils {

    public static int dp2px(Context context, float dp) {
        // For example, 3dp at density 1.5 is 4.5; adding 0.5 and truncating gives 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPx(Context context, int dp) {
        return dp2px(context, dp);
    }
}
