/*
 * Static helpers that show and dismiss a LoadingDialog; they accept a null dialog and do not show
 * one for an Activity that is finishing.
 */
package com.yx.guma.view;

import android.app.Activity;
import android.content.Context;

/**
 * 加载框的静态用法：create 一次，show / dismiss 多次
 */
public class LoadingDialog extends CustomProgressDialog {

    public LoadingDialog(Context context) {
        super(context);
    }

    public static LoadingDialog create(Context context) {
        return new LoadingDialog(context);
    }

    /** msg 为 null 时显示"加载中..." */
    public static void show(Context context, LoadingDialog dialog, String msg, boolean cancelable) {
        // Showing a dialog on an Activity that is finishing can fail with a window error, so the
        // call is dropped.
        if (dialog == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return;
        }
        dialog.setMessage(msg == null ? "加载中..." : msg);
        dialog.setCancelable(cancelable);
        // If the dialog is already visible, only its message and cancelability change.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public static void dismiss(LoadingDialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
