/*
 * Fetches the withdraw balance with an empty parameter map, only to copy its remark text into
 * BalanceRollOutNextActivity.remark.
 */
package com.xs.gumaapp.activity;

import com.xs.gumaapp.bean.UserWithdrawModel;
import com.xs.gumaapp.common.ResponseMessageData;
import com.xs.gumaapp.global.AppException;

import java.util.TreeMap;

/**
 * 读取提现说明（余额信息中的 remark）
 */
class RemarkLoadTask extends ApiTask {
	private final BalanceRollOutNextActivity activity;

	RemarkLoadTask(BalanceRollOutNextActivity activity) {
		super(activity);
		this.activity = activity;
	}

	@Override
	protected ResponseMessageData<?> call() throws AppException {
		return activity.appContext.getWithdrawBalance(new TreeMap<String, String>());
	}

	@Override
	protected void onSuccess(ResponseMessageData<?> rmd) {
		// Any other payload type, including null, leaves the previous remark untouched.
		if (rmd.getDatainfo() instanceof UserWithdrawModel) {
			activity.remark = ((UserWithdrawModel) rmd.getDatainfo()).getRemark();
		}
	}
}
