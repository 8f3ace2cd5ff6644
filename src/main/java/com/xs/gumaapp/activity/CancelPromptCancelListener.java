/*
 * Dismisses the cancel prompt so the automatic check page stays open and checking continues.
 */
package com.xs.gumaapp.activity;

import android.app.AlertDialog;
import android.view.View;

/**
 * 继续检测：关闭提示
 */
class CancelPromptCancelListener implements View.OnClickListener {
	private final AlertDialog dialog;

	CancelPromptCancelListener(HardwareAutoCheckActivity activity, AlertDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
