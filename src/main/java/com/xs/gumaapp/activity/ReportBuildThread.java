/*
 * Background thread whose only work is posting MSG_START_CHECK to the report activity's handler,
 * so the check starts on the handler's thread.
 */
package com.xs.gumaapp.activity;

/**
 * 读取本机串号后开始校验机型
 */
class ReportBuildThread extends Thread {
	private final HardwareAutoCheckReportActivity activity;

	ReportBuildThread(HardwareAutoCheckReportActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.handler.sendEmptyMessage(ReportHandler.MSG_START_CHECK);
	}
}
