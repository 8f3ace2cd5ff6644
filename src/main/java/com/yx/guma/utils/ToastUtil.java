/*
 * Shows Android toasts, doing nothing when the context, or a text message, is null. The int
 * overload passes msg as a string resource id, and showToast and show delegate to the short text
 * version.
 */
package com.yx.guma.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    /**
     * 显示Toast提示
     *
     * @param cont
     * @param msg
     */
    public static void showToastMessage(Context cont, String msg) {
        if (cont != null && msg != null) {
            Toast.makeText(cont, msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 显示Toast提示
     *
     * @param cont
     * @param msg
     */
    public static void showToastMessage(Context cont, int msg) {
        if (cont != null) {
            Toast.makeText(cont, msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 显示Toast提示
     *
     * @param cont
     * @param msg
     */
    public static void showToastMessage(Context cont, String msg, int time) {
        if (cont != null && msg != null) {
            // time goes to Toast.makeText as the duration, so it should be Toast.LENGTH_SHORT or
            // Toast.LENGTH_LONG.
            Toast.makeText(cont, msg, time).show();
        }
    }

    /** 同 showToastMessage(Context, String) */
    public static void showToast(Context cont, String msg) {
        showToastMessage(cont, msg);
    }

    /** 同 showToastMessage(Context, String) */
    public static void show(Context cont, String msg) {
        showToastMessage(cont, msg);
    }
}
