/*
 * Final registration step: sends the mobile, SMS code and password from Register2Activity to
 * register. On success it shows a toast, opens LoginActivity with the mobile as an extra, and
 * finishes.
 */
package com.xs.gumaapp.activity;

import com.xs.gumaapp.common.ResponseMessageData;
import com.xs.gumaapp.common.UIHelper;
import com.xs.gumaapp.global.AppException;
import android.content.Intent;

import java.util.TreeMap;

/**
 * 注册：提交手机号、验证码和密码，成功后去登录
 */
class RegisterSubmitTask extends ApiTask {
	private final Register2Activity activity;

	RegisterSubmitTask(Register2Activity activity) {
		super(activity);
		this.activity = activity;
	}

	@Override
	protected ResponseMessageData<?> call() throws AppException {
		TreeMap<String, String> map = new TreeMap<String, String>();
		map.put("mobile", activity.mobile);
		map.put("smscode", activity.code);
		map.put("passwd", activity.pwd);
		return activity.appContext.register(map);
	}

	@Override
	protected void onSuccess(ResponseMessageData<?> rmd) {
		UIHelper.showToastMessage(activity, "注册成功，请登录");
		// The number travels under the key mobile, and finishing afterwards removes the
		// registration form from the back stack.
		activity.startActivity(new Intent(activity, LoginActivity.class).putExtra("mobile", activity.mobile));
		activity.finish();
	}
}
