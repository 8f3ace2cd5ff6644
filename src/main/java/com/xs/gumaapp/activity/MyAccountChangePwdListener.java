package com.xs.gumaapp.activity;

import android.view.View;

import com.xs.gumaapp.common.UIHelper;

/**
 * 修改登录密码：通过登录手机的验证码设置新密码
 */
class MyAccountChangePwdListener implements View.OnClickListener {
	private final MyAccountAcitivity activity;

	MyAccountChangePwdListener(MyAccountAcitivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		UIHelper.goResetUserPwdActivity(activity, activity.appContext.getPref("login_mobile"));
	}
}
