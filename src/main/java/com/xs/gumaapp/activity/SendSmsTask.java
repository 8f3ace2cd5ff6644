/*
 * Registration: requests an SMS code of type register for the phone held by RegisterActivity
 * through sendSmsCode, and shows a toast when the send succeeds.
 */
package com.xs.gumaapp.activity;

import com.xs.gumaapp.common.ResponseMessageData;
import com.xs.gumaapp.common.UIHelper;
import com.xs.gumaapp.global.AppException;

import java.util.TreeMap;

/**
 * 注册：发送短信验证码
 */
class SendSmsTask extends ApiTask {
	private final RegisterActivity activity;

	SendSmsTask(RegisterActivity activity) {
		super(activity);
		this.activity = activity;
	}

	@Override
	protected ResponseMessageData<?> call() throws AppException {
		TreeMap<String, String> map = new TreeMap<String, String>();
		map.put("mobile", activity.phone);
		map.put("type", "register");
		return activity.appContext.sendSmsCode(map);
	}

	@Override
	protected void onSuccess(ResponseMessageData<?> rmd) {
		UIHelper.showToastMessage(activity, "验证码已发送");
	}
}
