/*
 * Dismisses the login-password menu dialog and does nothing else.
 */
package com.xs.gumaapp.activity;

import android.app.AlertDialog;
import android.view.View;

/**
 * 关闭登录密码菜单
 */
class MyAccountPwdCancelListener implements View.OnClickListener {
	private final AlertDialog dialog;

	MyAccountPwdCancelListener(MyAccountAcitivity activity, AlertDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
