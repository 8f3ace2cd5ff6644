/*
 * Reads the screen size, the status bar height and a view's unconstrained measured size, all in
 * pixels.
 */
package com.yx.guma.utils;

import android.content.Context;
import android.view.View;

/**
 * 屏幕尺寸
 */
public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** 状态栏高度 */
    public static int getStatusHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // If the platform dimen is not found, the identifier is 0 and the height returned is 0.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** 测量view，返回{宽, 高} */
    public static int[] getHeghtAndWidth(View view) {
        // UNSPECIFIED with size 0 in both directions lets the view report the size it wants,
        // regardless of any parent.
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        return new int[]{view.getMeasuredWidth(), view.getMeasuredHeight()};
    }
}
