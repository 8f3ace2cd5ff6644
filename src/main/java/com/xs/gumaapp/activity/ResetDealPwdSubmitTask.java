/*
 * Second step of resetting the trade password: submits the phone, SMS code and new password
 * through resetDealPassword, then routes the user onward and finishes.
 */
package com.xs.gumaapp.activity;

import com.xs.gumaapp.common.ResponseMessageData;
import com.xs.gumaapp.common.UIHelper;
import com.xs.gumaapp.global.AppException;

import java.util.TreeMap;

/**
 * 重置交易密码：提交，成功后回到提现或账户页
 */
class ResetDealPwdSubmitTask extends ApiTask {
	private final ResetDealPwd2Activity activity;

	ResetDealPwdSubmitTask(ResetDealPwd2Activity activity) {
		super(activity);
		this.activity = activity;
	}

	@Override
	protected ResponseMessageData<?> call() throws AppException {
		TreeMap<String, String> map = new TreeMap<String, String>();
		map.put("mobile", activity.phone);
		map.put("smscode", activity.code);
		map.put("dealpassword", activity.pwd);
		return activity.appContext.resetDealPassword(map);
	}

	@Override
	protected void onSuccess(ResponseMessageData<?> rmd) {
		UIHelper.showToastMessage(activity, "交易密码已重置");
		// Only the flag withdraw together with a non-null withdraw model returns to the withdraw
		// screen, passing the model and its cash. Every other case goes to the account page with
		// the saved state.
		if ("withdraw".equals(activity.flag) && activity.withdrawModel != null) {
			UIHelper.goBalanceRollOutNextActivity(activity, activity.withdrawModel, activity.withdrawModel.getCash());
		} else {
			UIHelper.goToAccountActivity(activity, activity.state);
		}
		activity.finish();
	}
}
