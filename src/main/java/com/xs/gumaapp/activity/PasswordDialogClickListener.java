/*
 * After login, sends the user back to the flow that needed it. onClick only delegates to the
 * static proceed, which picks the next screen from fields of the FastLoginActivity and then
 * finishes that activity.
 */
package com.xs.gumaapp.activity;

import android.content.Intent;
import android.view.View;

import com.xs.gumaapp.common.UIHelper;

/**
 * “知道了”：登录后继续原来的流程（评估结果 / 提交订单 / 个人中心）
 */
class PasswordDialogClickListener implements View.OnClickListener {
	private final FastLoginActivity activity;

	PasswordDialogClickListener(FastLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		proceed(activity);
	}

	/**
	 * Checks in a fixed priority: a pending manual check result wins over a pending order price,
	 * and with neither the user goes to the personal center. The login activity is finished on
	 * every branch.
	 */
	static void proceed(FastLoginActivity activity) {
		if (activity.manualOptionMap != null) {
			UIHelper.goHardwareCheckResultActivity(activity, activity.manualOptionMap, activity.mobileBrand, activity.mobile,
					activity.imeiCode, activity.comeFromType);
		} else if (activity.modelPrice != null) {
			Intent intent = new Intent(activity, MyOrderCommitActivity.class);
			intent.putExtra("modelPrice", activity.modelPrice);
			intent.putExtra("myAddress", activity.myAddress);
			intent.putExtra("selectedAddressid", activity.selectedAddressId);
			intent.putExtra("remark", activity.remark);
			activity.startActivity(intent);
		} else {
			UIHelper.goMeActivity(activity);
		}
		activity.finish();
	}
}
