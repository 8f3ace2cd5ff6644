/*
 * Dialog button handler that closes the dialog and then finishes the model selection page, leaving
 * it entirely.
 */
package com.xs.gumaapp.activity;

import android.content.DialogInterface;

/**
 * 没有输入搜索内容时选择“返回”
 */
class BackClickListener implements DialogInterface.OnClickListener {
	private final MobileSelectActivity activity;

	BackClickListener(MobileSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.finish();
	}
}
