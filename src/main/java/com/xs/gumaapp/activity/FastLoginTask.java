/*
 * Logs in with the phone number and SMS code, showing a progress dialog while the call runs.
 */
package com.xs.gumaapp.activity;

import com.xs.gumaapp.bean.UserInfo;
import com.xs.gumaapp.common.ResponseMessageData;
import com.xs.gumaapp.global.AppException;

import java.util.TreeMap;

/**
 * 验证码快速登录：新用户先显示初始密码，再继续原来的流程
 */
class FastLoginTask extends ApiTask {
	private final FastLoginActivity activity;

	FastLoginTask(FastLoginActivity activity) {
		super(activity);
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		activity.progressDialog.show();
	}

	@Override
	protected ResponseMessageData<?> call() throws AppException {
		TreeMap<String, String> map = new TreeMap<String, String>();
		map.put("mobile", activity.phone);
		map.put("smscode", activity.authCode);
		return activity.appContext.fastLogin(map);
	}

	/**
	 * Dismisses the dialog and stores the raw response on the activity, including null, before
	 * super routes it to onSuccess or onFailure.
	 */
	@Override
	protected void onPostExecute(ResponseMessageData<?> rmd) {
		activity.progressDialog.dismiss();
		activity.responseData = rmd;
		super.onPostExecute(rmd);
	}

	@Override
	protected void onSuccess(ResponseMessageData<?> rmd) {
		activity.userInfo = (UserInfo) rmd.getDatainfo();
		// An exist value of "0" shows the initial password dialog first; any other value goes
		// straight on through PasswordDialogClickListener.proceed.
		if ("0".equals(activity.userInfo.getExist())) {
			activity.showPasswordDialog();
		} else {
			PasswordDialogClickListener.proceed(activity);
		}
	}
}
