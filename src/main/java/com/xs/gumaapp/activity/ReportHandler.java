/*
 * Receives MSG_START_CHECK and calls runAsyncCheck on the report activity. Other message codes are
 * ignored, and so is this message once the activity is finishing.
 */
package com.xs.gumaapp.activity;

import android.os.Handler;
import android.os.Message;

/**
 * 在界面线程开始机型校验
 */
class ReportHandler extends Handler {
	static final int MSG_START_CHECK = 1;
	private final HardwareAutoCheckReportActivity activity;

	ReportHandler(HardwareAutoCheckReportActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == MSG_START_CHECK && !activity.isFinishing()) {
			activity.runAsyncCheck();
		}
	}
}
