/*
 * Opens the trade-password change screen with the login state as the "state" extra, then closes
 * the account screen.
 */
package com.xs.gumaapp.activity;

import android.content.Intent;
import android.view.View;

/**
 * 修改交易密码
 */
class MyAccountUpdateDealPwdListener implements View.OnClickListener {
	private final MyAccountAcitivity activity;

	MyAccountUpdateDealPwdListener(MyAccountAcitivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, UpdateTradePwdActivity.class).putExtra("state", activity.loginState));
		activity.finish();
	}
}
