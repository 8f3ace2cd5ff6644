/*
 * Close button of the withdraw reminder dialog: dismisses the dialog, opens the personal center
 * and finishes the withdraw screen, in that order.
 */
package com.xs.gumaapp.activity;

import android.app.AlertDialog;
import android.view.View;

import com.xs.gumaapp.common.UIHelper;

/**
 * 关闭提现提醒，回到个人中心
 */
class ReminderCloseListener implements View.OnClickListener {
	private final BalanceRollOutNextActivity activity;
	private final AlertDialog dialog;

	ReminderCloseListener(BalanceRollOutNextActivity activity, AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		UIHelper.goMeActivity(activity);
		activity.finish();
	}
}
