/*
 * Requests an SMS code for the phone held by ResetDealPwdActivity with type resetdealpwd, while
 * sibling tasks send login, register, resetpwd or modifymobile. A toast confirms a successful
 * send.
 */
package com.xs.gumaapp.activity;

import com.xs.gumaapp.common.ResponseMessageData;
import com.xs.gumaapp.common.UIHelper;
import com.xs.gumaapp.global.AppException;

import java.util.TreeMap;

/**
 * 重置交易密码：向登录手机发送验证码
 */
class ResetDealPwdSmsTask extends ApiTask {
	private final ResetDealPwdActivity activity;

	ResetDealPwdSmsTask(ResetDealPwdActivity activity) {
		super(activity);
		this.activity = activity;
	}

	@Override
	protected ResponseMessageData<?> call() throws AppException {
		TreeMap<String, String> map = new TreeMap<String, String>();
		map.put("mobile", activity.phone);
		map.put("type", "resetdealpwd");
		return activity.appContext.sendSmsCode(map);
	}

	@Override
	protected void onSuccess(ResponseMessageData<?> rmd) {
		UIHelper.showToastMessage(activity, "验证码已发送");
	}
}
