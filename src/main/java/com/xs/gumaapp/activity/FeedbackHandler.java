/*
 * Shows the result of a feedback submission. On success it thanks the user and closes the page;
 * otherwise it toasts the server message, or the network message when the object is null.
 */
package com.xs.gumaapp.activity;

import android.os.Handler;
import android.os.Message;

import com.xs.gumaapp.common.ResponseMessageData;
import com.xs.gumaapp.common.ResponseResult;
import com.xs.gumaapp.common.UIHelper;

/**
 * 反馈提交结果：成功后关闭页面
 */
class FeedbackHandler extends Handler {
	private final FeedbackActivity activity;

	FeedbackHandler(FeedbackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		ResponseMessageData<?> rmd = (ResponseMessageData<?>) msg.obj;
		if (rmd != null && ResponseResult.RESPONSE_SUCCESS.equals(rmd.getResult())) {
			UIHelper.showToastMessage(activity, "感谢您的反馈");
			activity.finish();
		} else {
			UIHelper.showToastMessage(activity, rmd == null ? "网络异常，请稍后重试" : rmd.getMsg());
		}
	}
}
