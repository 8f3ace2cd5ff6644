/*
 * Submits a withdraw request with the account, trade password, SMS code and amount from
 * BalanceRollOutNextActivity, wrapped in the activity's progress dialog. On success it stores a
 * reminder text and shows the reminder dialog.
 */
package com.xs.gumaapp.activity;

import com.xs.gumaapp.common.ResponseMessageData;
import com.xs.gumaapp.global.AppException;

import java.util.TreeMap;

/**
 * 提交提现申请，成功后弹出提醒
 */
class SubmitWithdrawTask extends ApiTask {
	private final BalanceRollOutNextActivity activity;

	SubmitWithdrawTask(BalanceRollOutNextActivity activity) {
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
		map.put("account", activity.account);
		map.put("dealpassword", activity.tradeCode);
		map.put("smscode", activity.authCode);
		map.put("cash", activity.needMoney);
		return activity.appContext.createWithdrawApply(map);
	}

	@Override
	protected void onPostExecute(ResponseMessageData<?> rmd) {
		// Dismissed before super runs, so the progress dialog closes whatever the outcome.
		activity.progressDialog.dismiss();
		super.onPostExecute(rmd);
	}

	@Override
	protected void onSuccess(ResponseMessageData<?> rmd) {
		// A null or empty server message falls back to a default submitted notice.
		activity.remark = rmd.getMsg() == null || rmd.getMsg().length() == 0 ? "提现申请已提交，请等待处理" : rmd.getMsg();
		activity.showReminderDialog();
	}
}
