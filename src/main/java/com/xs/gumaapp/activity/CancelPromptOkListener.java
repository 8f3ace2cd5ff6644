/*
 * Confirms cancelling the automatic check: opens the main screen and finishes the check page so it
 * does not stay on the back stack.
 */
package com.xs.gumaapp.activity;

import android.view.View;

import com.xs.gumaapp.common.UIHelper;

/**
 * 取消检测：回到首页
 */
class CancelPromptOkListener implements View.OnClickListener {
	private final HardwareAutoCheckActivity activity;

	CancelPromptOkListener(HardwareAutoCheckActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		UIHelper.goMainActivity(activity);
		activity.finish();
	}
}
