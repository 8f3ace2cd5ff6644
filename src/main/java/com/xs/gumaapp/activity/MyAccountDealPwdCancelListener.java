/*
 * Dismisses the trade-password menu dialog it was built with and does nothing else.
 */
package com.xs.gumaapp.activity;

import android.app.AlertDialog;
import android.view.View;

/**
 * 关闭交易密码菜单
 */
class MyAccountDealPwdCancelListener implements View.OnClickListener {
	private final AlertDialog dialog;

	MyAccountDealPwdCancelListener(MyAccountAcitivity activity, AlertDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
