/*
 * Submits a change of the bound mobile number through ApiTask. call sends activity.mobileNumber
 * and activity.authCode to appContext.modifyMobile. onSuccess first stores the new number under
 * the "login_mobile" preference, then shows a toast and finishes. The stored login number is
 * written only in onSuccess.
 */
package com.xs.gumaapp.activity;

import com.xs.gumaapp.common.ResponseMessageData;
import com.xs.gumaapp.common.UIHelper;
import com.xs.gumaapp.global.AppException;

import java.util.TreeMap;

/**
 * 更换绑定手机：成功后保存新的登录手机
 */
class UpdateUsernameTask extends ApiTask {
	private final UpdateMobileActivity activity;

	UpdateUsernameTask(UpdateMobileActivity activity) {
		super(activity);
		this.activity = activity;
	}

	@Override
	protected ResponseMessageData<?> call() throws AppException {
		TreeMap<String, String> map = new TreeMap<String, String>();
		map.put("mobile", activity.mobileNumber);
		map.put("smscode", activity.authCode);
		return activity.appContext.modifyMobile(map);
	}

	@Override
	protected void onSuccess(ResponseMessageData<?> rmd) {
		activity.appContext.putPref("login_mobile", activity.mobileNumber);
		UIHelper.showToastMessage(activity, "手机号已更换");
		activity.finish();
	}
}
