/*
 * Last step of login password recovery: sends the mobile, SMS code and new password from
 * ResetUserPwd2Activity to resetLoginPassword. On success it toasts, opens LoginActivity with the
 * mobile extra and finishes.
 */
package com.xs.gumaapp.activity;

import com.xs.gumaapp.common.ResponseMessageData;
import com.xs.gumaapp.common.UIHelper;
import com.xs.gumaapp.global.AppException;
import android.content.Intent;

import java.util.TreeMap;

/**
 * 重置登录密码：提交，成功后去登录
 */
class ResetUserPwdSubmitTask extends ApiTask {
	private final ResetUserPwd2Activity activity;

	ResetUserPwdSubmitTask(ResetUserPwd2Activity activity) {
		super(activity);
		this.activity = activity;
	}

	@Override
	protected ResponseMessageData<?> call() throws AppException {
		TreeMap<String, String> map = new TreeMap<String, String>();
		map.put("mobile", activity.mobile);
		map.put("smscode", activity.code);
		map.put("passwd", activity.pwd);
		return activity.appContext.resetLoginPassword(map);
	}

	@Override
	protected void onSuccess(ResponseMessageData<?> rmd) {
		UIHelper.showToastMessage(activity, "密码已重置，请重新登录");
		// The mobile extra carries the number to the login screen, and finishing drops the
		// password form from the back stack.
		activity.startActivity(new Intent(activity, LoginActivity.class).putExtra("mobile", activity.mobile));
		activity.finish();
	}
}
