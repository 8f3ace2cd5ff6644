/*
 * Opens the trade-password reset flow with the login state, the source "account" and two null
 * arguments, then closes the account screen.
 */
package com.xs.gumaapp.activity;

import android.view.View;

import com.xs.gumaapp.common.UIHelper;

/**
 * 忘记交易密码：短信验证后重置
 */
class MyAccountResetDealPwdListener implements View.OnClickListener {
	private final MyAccountAcitivity activity;

	MyAccountResetDealPwdListener(MyAccountAcitivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		UIHelper.goResetDealPwdActivity(activity, activity.loginState, "account", null, null);
		activity.finish();
	}
}
