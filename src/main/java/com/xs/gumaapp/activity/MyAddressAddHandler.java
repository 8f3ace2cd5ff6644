/*
 * Shows the outcome of saving a new address: on success it returns RESULT_OK and closes, and on
 * failure it shows a toast.
 */
package com.xs.gumaapp.activity;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.xs.gumaapp.common.ResponseMessageData;
import com.xs.gumaapp.common.ResponseResult;
import com.xs.gumaapp.common.UIHelper;

/**
 * 保存结果：成功后返回地址列表，失败时可再次提交
 */
class MyAddressAddHandler extends Handler {
	private final MyAddressAddActivity activity;

	MyAddressAddHandler(MyAddressAddActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// On an exception the submit thread sends -1 with no payload, so null here means a network
		// error.
		ResponseMessageData<?> rmd = (ResponseMessageData<?>) msg.obj;
		// A response with a non-success result is a rejection, and the server's message is shown.
		if (rmd != null && ResponseResult.RESPONSE_SUCCESS.equals(rmd.getResult())) {
			UIHelper.showToastMessage(activity, "地址已保存");
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
		} else {
			UIHelper.showToastMessage(activity, rmd == null ? "网络异常，请稍后重试" : rmd.getMsg());
			// The save item is re-enabled so the user can submit again after a failure.
			activity.optionsMenu.findItem(R.id.common_top_right).setEnabled(true);
		}
	}
}
