/*
 * Closes the empty-search prompt and puts focus back in the model search field so the user can
 * type a query.
 */
package com.xs.gumaapp.activity;

import android.content.DialogInterface;

/**
 * 没有输入搜索内容时选择“继续搜索”：回到搜索框
 */
class ContinueSearchClickListener implements DialogInterface.OnClickListener {
	private final MobileSelectActivity activity;

	ContinueSearchClickListener(MobileSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.searchModelInput.requestFocus();
	}
}
