/*
 * Submits a trade-password change through ApiTask. call puts activity.encryptedOldPwd under
 * "olddealpassword" and activity.newPwd under "dealpassword" and passes the sorted map to
 * appContext.modifyDealPassword. onSuccess shows a toast, opens the account screen with
 * activity.state, then finishes the activity.
 */
package com.xs.gumaapp.activity;

import com.xs.gumaapp.common.ResponseMessageData;
import com.xs.gumaapp.common.UIHelper;
import com.xs.gumaapp.global.AppException;

import java.util.TreeMap;

/**
 * 修改交易密码：原密码经编码后提交
 */
class UpdateTradePwdTask extends ApiTask {
	private final UpdateTradePwdActivity activity;

	UpdateTradePwdTask(UpdateTradePwdActivity activity) {
		super(activity);
		this.activity = activity;
	}

	@Override
	protected ResponseMessageData<?> call() throws AppException {
		TreeMap<String, String> map = new TreeMap<String, String>();
		map.put("olddealpassword", activity.encryptedOldPwd);
		map.put("dealpassword", activity.newPwd);
		return activity.appContext.modifyDealPassword(map);
	}

	@Override
	protected void onSuccess(ResponseMessageData<?> rmd) {
		UIHelper.showToastMessage(activity, "交易密码修改成功");
		UIHelper.goToAccountActivity(activity, activity.state);
		activity.finish();
	}
}
