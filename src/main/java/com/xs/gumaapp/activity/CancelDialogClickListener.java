/*
 * Dismisses the given dialog and leaves the manual check page as it was, so the user keeps
 * valuing.
 */
package com.xs.gumaapp.activity;

import android.app.AlertDialog;
import android.view.View;

/**
 * 继续估价：关闭提示
 */
class CancelDialogClickListener implements View.OnClickListener {
	private final AlertDialog dialog;

	CancelDialogClickListener(MobileManualCheckItemActivity activity, AlertDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
