/*
 * Fills the withdrawal page from the balance response on the UI thread. It stores the model in
 * withdrawModel and shows the cash, the remaining count, the remark and a range hint for each
 * transfer.
 */
package com.xs.gumaapp.activity;

import android.os.Handler;
import android.os.Message;

import com.xs.gumaapp.bean.UserWithdrawModel;
import com.xs.gumaapp.common.ResponseMessageData;
import com.xs.gumaapp.common.ResponseResult;
import com.xs.gumaapp.common.UIHelper;

/**
 * 显示可提现余额信息
 */
class BalanceHandler extends Handler {
	private final BalanceRollOutActivity activity;

	BalanceHandler(BalanceRollOutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		ResponseMessageData<?> rmd = (ResponseMessageData<?>) msg.obj;
		// A null response stands for a failed request and gets the network message.
		if (rmd == null) {
			UIHelper.showToastMessage(activity, "网络异常，请稍后重试");
		} else if (ResponseResult.RESPONSE_SUCCESS.equals(rmd.getResult()) && rmd.getDatainfo() instanceof UserWithdrawModel) {
			UserWithdrawModel model = (UserWithdrawModel) rmd.getDatainfo();
			activity.withdrawModel = model;
			activity.ableBalanceText.setText("可转出余额：" + model.getCash() + "元");
			activity.remainCountText.setText("今日剩余转出次数：" + model.getRemaincount() + "次");
			activity.remarkText.setText(model.getRemark());
			// With a minimum of 10 and a maximum of 5000, the hint reads 单笔10~5000元.
			activity.moneyEdit.setHint("单笔" + model.getMincash() + "~" + model.getMaxcash() + "元");
		} else {
			UIHelper.showToastMessage(activity, rmd.getMsg());
		}
	}
}
