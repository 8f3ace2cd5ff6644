/*
 * Changing the bound phone: requests an SMS code of type modifymobile for the new number held by
 * UpdateMobileActivity, and shows a toast when the send succeeds.
 */
package com.xs.gumaapp.activity;

import com.xs.gumaapp.common.ResponseMessageData;
import com.xs.gumaapp.common.UIHelper;
import com.xs.gumaapp.global.AppException;

import java.util.TreeMap;

/**
 * 更换手机：向新手机发送验证码
 */
class SendAuthCodeTask2 extends ApiTask {
	private final UpdateMobileActivity activity;

	SendAuthCodeTask2(UpdateMobileActivity activity) {
		super(activity);
		this.activity = activity;
	}

	@Override
	protected ResponseMessageData<?> call() throws AppException {
		TreeMap<String, String> map = new TreeMap<String, String>();
		map.put("mobile", activity.mobileNumber);
		map.put("type", "modifymobile");
		return activity.appContext.sendSmsCode(map);
	}

	@Override
	protected void onSuccess(ResponseMessageData<?> rmd) {
		UIHelper.showToastMessage(activity, "验证码已发送");
	}
}
