/*
 * Dismisses the head-picture menu dialog without starting the gallery or the camera.
 */
package com.xs.gumaapp.activity;

import android.app.AlertDialog;
import android.view.View;

/**
 * 取消更换头像
 */
class MyAccountPhotoCancelListener implements View.OnClickListener {
	private final AlertDialog dialog;

	MyAccountPhotoCancelListener(MyAccountAcitivity activity, AlertDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
