/*
 * Abandons the valuation: opens the main activity and finishes the report screen so it is not left
 * in the back stack.
 */
package com.xs.gumaapp.activity;

import android.view.View;

import com.xs.gumaapp.common.UIHelper;

/**
 * 取消估价：回到首页
 */
class UnfinishedOkListener implements View.OnClickListener {
	private final HardwareAutoCheckReportActivity activity;

	UnfinishedOkListener(HardwareAutoCheckReportActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		UIHelper.goMainActivity(activity);
		activity.finish();
	}
}
