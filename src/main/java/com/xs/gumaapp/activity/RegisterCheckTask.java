/*
 * Sends the phone number and SMS code held by RegisterActivity to checkCode. On a successful reply
 * it opens the next registration step with the same phone and code and finishes the current
 * screen.
 */
package com.xs.gumaapp.activity;

import com.xs.gumaapp.common.ResponseMessageData;
import com.xs.gumaapp.common.UIHelper;
import com.xs.gumaapp.global.AppException;

import java.util.TreeMap;

/**
 * 注册：校验验证码，通过后进入设置密码
 */
class RegisterCheckTask extends ApiTask {
	private final RegisterActivity activity;

	RegisterCheckTask(RegisterActivity activity) {
		super(activity);
		this.activity = activity;
	}

	@Override
	protected ResponseMessageData<?> call() throws AppException {
		TreeMap<String, String> map = new TreeMap<String, String>();
		map.put("mobile", activity.phone);
		map.put("smscode", activity.authCode);
		return activity.appContext.checkCode(map);
	}

	@Override
	protected void onSuccess(ResponseMessageData<?> rmd) {
		UIHelper.goRegisterNextActivity(activity, activity.phone, activity.authCode);
		// Finishing removes the code entry step from the back stack, so back does not return to
		// it.
		activity.finish();
	}
}
