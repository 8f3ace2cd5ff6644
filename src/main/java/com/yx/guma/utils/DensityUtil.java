/*
 * Forwards dip2px to DensityUtils.dp2px, so both give identical results.
 */
package com.yx.guma.utils;

import android.content.Context;

/**
 * 旧名称，同 {@link DensityUtils#dp2px}
 */
public class DensityUtil {

    public static int dip2px(Context context, float dp) {
        return DensityUtils.dp2px(context, dp);
    }
}
