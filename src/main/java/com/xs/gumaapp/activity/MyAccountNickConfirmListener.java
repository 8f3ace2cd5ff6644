/*
 * Confirms a nickname edit from the dialog.
 */
package com.xs.gumaapp.activity;

import android.app.AlertDialog;
import android.view.View;

/**
 * 确认新昵称：校验后提交
 */
class MyAccountNickConfirmListener implements View.OnClickListener {
	private final MyAccountAcitivity activity;
	private final AlertDialog dialog;

	MyAccountNickConfirmListener(MyAccountAcitivity activity, AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// When the check fails the dialog stays open so the input can be corrected; on success the
		// dialog closes before the nickname is submitted.
		if (activity.checkNickInput()) {
			dialog.dismiss();
			activity.submitNickname();
		}
	}
}
