/*
 * Opens the password change screen, passing the login state as the "state" extra, and closes the
 * account screen.
 */
package com.xs.gumaapp.activity;

import android.content.Intent;
import android.view.View;

/**
 * 修改登录密码：原密码和新密码
 */
class MyAccountChangePwdListener implements View.OnClickListener {
	private final MyAccountAcitivity activity;

	MyAccountChangePwdListener(MyAccountAcitivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, UpdatePwdActivity.class).putExtra("state", activity.loginState));
		activity.finish();
	}
}
