/*
 * Abandons the manual check flow: opens the main screen, then finishes this page so pressing back
 * does not return to it.
 */
package com.xs.gumaapp.activity;

import android.view.View;

import com.xs.gumaapp.common.UIHelper;

/**
 * 放弃估价，返回首页
 */
class BackHomeClickListener implements View.OnClickListener {
	private final MobileManualCheckItemActivity activity;

	BackHomeClickListener(MobileManualCheckItemActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		UIHelper.goMainActivity(activity);
		activity.finish();
	}
}
