/*
 * Dismisses the nickname dialog without changing or submitting anything.
 */
package com.xs.gumaapp.activity;

import android.app.AlertDialog;
import android.view.View;

/**
 * 取消修改昵称
 */
class MyAccountNickCancelListener implements View.OnClickListener {
	private final AlertDialog dialog;

	MyAccountNickCancelListener(MyAccountAcitivity activity, AlertDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
