/*
 * Asks the server to text a verification code to the logged-in phone for the withdrawal step, and
 * toasts once it is sent; failures fall through to ApiTask's default message.
 */
package com.xs.gumaapp.activity;

import com.xs.gumaapp.common.ResponseMessageData;
import com.xs.gumaapp.common.UIHelper;
import com.xs.gumaapp.global.AppException;

import java.util.TreeMap;

/**
 * 提现：向登录手机发送验证码
 */
class AuthCodeRequestTask extends ApiTask {
	private final BalanceRollOutNextActivity activity;

	AuthCodeRequestTask(BalanceRollOutNextActivity activity) {
		super(activity);
		this.activity = activity;
	}

	@Override
	protected ResponseMessageData<?> call() throws AppException {
		TreeMap<String, String> map = new TreeMap<String, String>();
		map.put("mobile", activity.loginMobile);
		// The type field is fixed to withdraw for this page.
		map.put("type", "withdraw");
		return activity.appContext.sendSmsCode(map);
	}

	@Override
	protected void onSuccess(ResponseMessageData<?> rmd) {
		UIHelper.showToastMessage(activity, "验证码已发送");
	}
}
